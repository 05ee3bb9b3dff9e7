/*
 * A fragment whose only behavior is to name its layout resource; its afterCreated hook is empty,
 * so everything shown comes from that layout.
 */
package com.weldavel.zzp.ui.fragment.mine;

import android.os.Bundle;

import com.weldavel.zzp.R;
import com.weldavel.zzp.base.BaseFragment;

public class MyPublishArticleArticleFragment
        extends BaseFragment
         {


   @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_my_publish_article_article;
    }


    @Override
    protected void afterCreated(Bundle savedInstanceState) {



    }
}
