/*
 * An activity with no code beyond what AppCompatActivity gives.
 */
package com.bratafen.gotrains.ui

import androidx.appcompat.app.AppCompatActivity

class Download : AppCompatActivity()
