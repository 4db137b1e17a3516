/*
 * Base holder that wraps one root view and is its own LifecycleOwner, with a state that follows
 * window attachment: STARTED on attach, DESTROYED on detach. The constructor stores the view and
 * its context and saves the root's layout size. Unless enableInitViewHolder returns false, it then
 * runs initViewHolder and installs the attach listener. Each attach calls onViewCreate and then
 * registerEvent, where subclasses call register to observe EventHub keys with this holder as
 * owner.
 */
package com.netease.cbgbase.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.Observer;

import com.netease.cbgbase.common.LogHelper;
import com.netease.loginapi.EventHub;

public class AbsViewHolder implements LifecycleOwner {

    public View mView;

    protected LifecycleOwner mOwner;

    /**
     * Created in the field initializer, which runs before the constructor body, so it already
     * exists when handleViewLifecycle moves its state.
     */
    private LifecycleRegistry mLifecycleRegistry = new LifecycleRegistry(this);

    protected Context mContext;

    /**
     * Layout-params sizes of the root, saved at construction and at each GONE and written back on
     * VISIBLE; MATCH_PARENT and WRAP_CONTENT appear here as their negative constants.
     */
    private int previousRootViewWidth;
    private int previousRootViewHeight;

    /**
     * Leaves mView and mContext null and installs no attach tracking, so the registry stays in its
     * initial state.
     */
    public AbsViewHolder() {
    }


    public AbsViewHolder(@NonNull View view) {
        mView = view;
        mContext = view.getContext();
        if (view.getLayoutParams() != null) {
            previousRootViewHeight = view.getLayoutParams().height;
            previousRootViewWidth = view.getLayoutParams().width;
        }
        // These overridable calls run from the base constructor before any subclass field is
        // assigned, so an override must not rely on subclass state.
        if (enableInitViewHolder()) {
            initViewHolder();
            handleViewLifecycle();
        }
    }

    public AbsViewHolder(@NonNull Context context, @LayoutRes int resId) {
        // Inflates with a null parent, so the root gets no layout params from the XML and no size
        // is saved at construction.
        this(LayoutInflater.from(context).inflate(resId, null));
    }

    public AbsViewHolder(@NonNull Context context, @LayoutRes int resId, @Nullable ViewGroup root, boolean attachToRoot) {
        this(LayoutInflater.from(context).inflate(resId, root, attachToRoot));
    }

    private void setStartState(){
        if (mLifecycleRegistry != null) {
            // An exception from a transition is caught and logged, so the attach callback still
            // goes on to onViewCreate.
            if (mLifecycleRegistry.getCurrentState() != Lifecycle.State.STARTED) {
                try {
                    mLifecycleRegistry.setCurrentState(Lifecycle.State.STARTED);
                } catch (Exception e) {
                    LogHelper.w("set start state error");
                }
            }
        }
    }

    private void setDestroyState() {
        if (mLifecycleRegistry != null) {
            if (mLifecycleRegistry.getCurrentState() != Lifecycle.State.DESTROYED) {
                try {
                    mLifecycleRegistry.setCurrentState(Lifecycle.State.DESTROYED);
                } catch (Exception e) {
                    LogHelper.w("set destroy state error");
                }
            }
        }
    }

    protected boolean enableInitViewHolder() {
        return true;
    }

    protected void initViewHolder() {

    }

    protected void updateViewHolder() {

    }

    public void onBindViewHolder(int pos) {

    }

    @SuppressWarnings("TypeParameterUnusedInFormals")
    protected final <T extends View> T findViewById(@IdRes int viewId) {
        return mView.findViewById(viewId);
    }

    /**
     * 以下为ViewHolder的生命周期定义,关于mOwner的说明：
     * 只有Activity与Fragment可以直接接入AAC组件，而一般Activity与Fragment中都包含多个ViewHolder进行复用，所以这里需要由Activity/Fragment主动为ViewHolder赋值mOwner，
     * 示例代码如下：
     *
     * <pre>
     * protected void initView() {
     *     mByGotoLinkHolder = new ByGotoLinkViewHolder(findViewById(R.id.layout_by_goto_link));
     *     mByGotoLinkHolder.setLifecycleOwner(this);
     * }
     * </pre>
     *
     * 如果属于多个嵌套ViewHolder需要层层向下传递.
     */
    @CallSuper
    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        // Returns this holder's own attach-driven registry; mOwner is stored by setLifecycleOwner
        // but not consulted here.
        return mLifecycleRegistry;
    }

    public void setLifecycleOwner(LifecycleOwner owner) {
        mOwner = owner;
    }

    protected void handleViewLifecycle(){
        //处理特殊情况：view已经attach到窗口时直接进入started状态
        if(mView.isAttachedToWindow()){
            setStartState();
            onViewCreate();
        }
        // The listener fires only on later changes, which is why a view already in a window is
        // handled above. On a re-attach the registry is asked to leave DESTROYED; any exception
        // from that is caught in setStartState, and onViewCreate with registerEvent runs again on
        // every attach.
        mView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                setStartState();
                onViewCreate();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                setDestroyState();
                onViewDestroy();
            }
        });
    }


    protected void registerEvent(){

    }

    /**
     * view创建的时候
     */
    protected void onViewCreate() {
        registerEvent();
    }

    private void onViewDestroy() {

    }

    protected <T> void register(@NonNull String key, @NonNull Observer<T> observer) {
        // Passes this holder, not mOwner, as the lifecycle owner, so the observation is scoped to
        // the attach-driven lifecycle.
        EventHub.instance.observe(key, this, observer);
    }

    /**
     * Only mView gets its size changed, once it has layout params. GONE zeroes it and VISIBLE
     * restores it. Other views, and INVISIBLE, only change visibility.
     */
    public void setVisibility(int visibility,View... view){
        if(view!=null){
            for(View v: view){
                if(v==mView){
                    // Example: hiding a root with width MATCH_PARENT and height 120 saves -1 and
                    // 120 and sets both to 0, and a later VISIBLE writes -1 and 120 back.
                    if(visibility==View.GONE && v.getVisibility() != View.GONE && v.getLayoutParams() != null){
                        ViewGroup.LayoutParams params = v.getLayoutParams();
                        // A second GONE call in a row keeps the sizes saved by the first call.
                        previousRootViewHeight = params.height;
                        previousRootViewWidth = params.width;
                        params.width = 0;
                        params.height = 0;
                        v.setLayoutParams(params);
                    }else if(visibility == View.VISIBLE && v.getLayoutParams() != null){
                        ViewGroup.LayoutParams params = v.getLayoutParams();
                        // A saved 0 width becomes MATCH_PARENT and a saved 0 height becomes
                        // WRAP_CONTENT. Sizes are written back on every VISIBLE call, even with no
                        // prior GONE, which replaces any change made to the params in between.
                        if(previousRootViewWidth==0){
                            previousRootViewWidth=ViewGroup.LayoutParams.MATCH_PARENT;
                        }
                        if(previousRootViewHeight==0){
                            previousRootViewHeight= ViewGroup.LayoutParams.WRAP_CONTENT;
                        }
                        params.height = previousRootViewHeight;
                        params.width = previousRootViewWidth;
                        v.setLayoutParams(params);
                    }
                }
                v.setVisibility(visibility);
            }
        }
    }
}
