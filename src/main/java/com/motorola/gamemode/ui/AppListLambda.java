package com.motorola.gamemode.ui;

import ac.l_2;

import bc.m_2;

import java.util.List;

/**
 * Arity-1 function: wraps the given list and viewModel in an AllAppsLoader, with null as the last
 * argument.
 */
public final class AppListLambda extends m_2 implements l_2 {
    public final FreeformAppListViewModel viewModel;

    public AppListLambda(FreeformAppListViewModel viewModel) {
        super(1);
        this.viewModel = viewModel;
    }

    @Override
    public final Object c(Object obj) {
        List it = (List) obj;
        return l0.a_2.m(new AllAppsLoader(this.viewModel, it, null));
    }
}
