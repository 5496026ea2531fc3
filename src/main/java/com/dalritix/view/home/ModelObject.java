/*
 * Lists four home pager pages, each built with the child_home_viewpager layout, whose layout id is
 * read back through getLayoutResId.
 */
package com.dalritix.view.home;

import com.dalritix.R;

public enum ModelObject {

    MODEL_OBJECT( R.layout.child_home_viewpager),
    MODEL_OBJECT1( R.layout.child_home_viewpager),
    MODEL_OBJECT2( R.layout.child_home_viewpager),
    MODEL_OBJECT3( R.layout.child_home_viewpager);

    /**
     * Each constant is a single process-wide instance, so a name set here is seen by every reader
     * of that constant.
     */
    private String firstName;
    private int mTitleResId;
    private int mLayoutResId;

    ModelObject( int layoutResId) {
        mLayoutResId = layoutResId;
    }

    public int getTitleResId() {
        return mTitleResId;
    }

    public int getLayoutResId() {
        return mLayoutResId;
    }

    public void setFirstName(String firstName){
        this.firstName = firstName;
    }

    public String getFirstName(){
        return firstName;
    }

}
