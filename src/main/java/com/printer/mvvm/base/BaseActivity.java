/*
 * Builds every screen the same way in onCreate: the subclass's layout is inflated through data
 * binding, a ViewModel is made by reflection from the subclass's second type argument, and it is
 * bound to the layout's variable before the two init hooks run. Subclasses supply only the layout
 * id, the BR variable id and the hook bodies; mBinding and mViewModel are set before the hooks
 * run.
 */
package com.printer.mvvm.base;

import android.app.Application;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Activity 基类: 绑定布局, 创建 ViewModel, 再依次调用 initView 和 initData
 */
public abstract class BaseActivity<V extends ViewDataBinding, VM extends BaseViewModel> extends AppCompatActivity {

    protected V mBinding;
    protected VM mViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, initContentView(savedInstanceState));
        mViewModel = createViewModel(this, getApplication());
        // Needs both the binding and the ViewModel, so it must come after the two lines above.
        mBinding.setVariable(initVariableId(), mViewModel);
        // initData relies on the listeners set in initView.
        initView();
        initData();
    }

    /**
     * 布局 id
     */
    public abstract int initContentView(Bundle savedInstanceState);

    /**
     * 布局中 ViewModel 变量的 BR id
     */
    public abstract int initVariableId();

    /**
     * 初始化界面
     */
    public abstract void initView();

    /**
     * 初始化数据
     */
    public abstract void initData();

    /**
     * 由界面类的第二个泛型参数创建 ViewModel
     */
    @SuppressWarnings("unchecked")
    static <VM extends BaseViewModel> VM createViewModel(Object screen, Application application) {
        // Requires the screen's direct superclass to be parameterized with concrete types and the
        // ViewModel in position 1; an intermediate generic subclass makes this cast or the class
        // cast below fail.
        Type type = ((ParameterizedType) screen.getClass().getGenericSuperclass()).getActualTypeArguments()[1];
        try {
            // The ViewModel needs a public constructor that takes exactly an Application; any
            // reflection failure is rethrown unchecked, which aborts onCreate.
            return ((Class<VM>) type).getConstructor(Application.class).newInstance(application);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("cannot create " + type, e);
        }
    }
}
