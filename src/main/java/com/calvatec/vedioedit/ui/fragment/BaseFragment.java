/*
 * Gives subclasses a fixed view lifecycle: onCreateView inflates the layout that getContentId
 * names, onViewCreated binds the ButterKnife fields to it and then runs initData, initWidget,
 * initClick and processLogic in that order, and onDestroyView releases the binding. Because
 * binding comes first, each hook can use bound views.
 */
package com.calvatec.vedioedit.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public abstract class BaseFragment extends Fragment {
    /**
     * Inflated root kept from onCreateView so onViewCreated can bind against it; it is the view
     * the framework then passes to onViewCreated.
     */
    private View root = null;
    private Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        root = inflater.inflate(getContentId(), container, false);
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, root);
        initData(savedInstanceState);
        initWidget(savedInstanceState);
        initClick();
        processLogic();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The bound fields let go of the destroyed views.
        unbinder.unbind();
    }

    /**
     * The hooks are empty by default, so a subclass overrides only those it needs, and a later
     * hook may rely on work done by an earlier one.
     */
    protected void initData(Bundle savedInstanceState) {

    }
    protected void initWidget(Bundle savedInstanceState) {

    }
    protected void initClick() {

    }
    protected void processLogic() {

    }

    public abstract int getContentId();
}
