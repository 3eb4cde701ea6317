#!/bin/bash
# Before compiling: the AARs' classes into target/classes, then R and the resource APK.
set -e
cd target
mkdir -p r classes/com/android/tools
for aar in dependency/*.aar; do
    unzip -qo $aar -d ${aar%.aar}
    unzip -qo ${aar%.aar}/classes.jar -d classes
done
sed -i 's/<id name=/<item type="id" name=/' dependency/*/res/values/values.xml
packages=$(grep -ho 'package="[^"]*"' dependency/*/AndroidManifest.xml | cut -d'"' -f2 | paste -sd:)
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res \
    $(ls -d dependency/*/res | sed 's/^/-S /') -I /usr/share/android-framework-res/framework-res.apk \
    -J r -F resources.apk --extra-packages $packages
javac -d classes $(find r -name R.java)
echo android_resource_apk=$PWD/resources.apk > classes/com/android/tools/test_config.properties
