package com.motorola.gamemode.ui.launcher.fragment;

import ac.a_2;

import android.os.Bundle;

import bc.m_2;

import e8.b0_2;

import j1.q_2;

public final class ArgumentsProvider extends m_2 implements a_2 {
    public ArgumentsProvider(final q_2 fragment) {
        super(0);
        this.fragment = fragment;
    }
    public final q_2 fragment;
    @Override
    public final Object d() {
        Bundle arguments = this.fragment.p;
        if (arguments != null) {
            return arguments;
        } else {
            throw new IllegalStateException(b0_2.a("Fragment ", this.fragment, " has null arguments"));
        }
    }
}
