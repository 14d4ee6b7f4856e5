/*
 * Declares a file-private 100 ms delay value named mShowPostDelay.
 */
package com.motorola.gamemode.ui

private val mShowPostDelay = 100L
