package com.motorola.gamemode.di

/**
 * Marks a class as injectable
 */
interface Injectable
