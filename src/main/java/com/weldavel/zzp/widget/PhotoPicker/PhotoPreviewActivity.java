/*
 * Shows the given paths one per page, with Glide loading each file into a new ImageView, under a
 * title of the form current/total. A delete removes the current path from the shared list and
 * rebuilds the pages, and emptying the list leaves the screen. Every way out goes through
 * onBackPressed, which returns the current list with RESULT_OK even when nothing was removed.
 */
package com.weldavel.zzp.widget.PhotoPicker;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.weldavel.zzp.R;

import java.io.File;
import java.util.ArrayList;

/**
 * 左右翻看已选照片，可删除当前一张；返回时带上剩下的路径
 */
public class PhotoPreviewActivity extends AppCompatActivity {
    private ArrayList<String> photos;
    private ViewPager vpPhotos;
    private TextView tvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_preview);
        photos = getIntent().getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
        if (photos == null) {
            photos = new ArrayList<>();
        }
        tvTitle = (TextView) findViewById(R.id.view_head_title);
        vpPhotos = (ViewPager) findViewById(R.id.vp_photos);
        // The adapter reads photos live, so a delete only needs to remove from the list and call
        // notifyDataSetChanged.
        vpPhotos.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return photos.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(PhotoPreviewActivity.this);
                Glide.with(PhotoPreviewActivity.this).load(new File(photos.get(position))).into(imageView);
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            // POSITION_NONE makes the pager drop and rebuild every page on a data change.
            // Otherwise a removed photo's view could stay under the wrong index.
            @Override
            public int getItemPosition(Object object) {
                return POSITION_NONE;
            }
        });
        vpPhotos.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showTitle();
            }
        });
        // Setting the start page may fire no page-selected event, for page 0 for instance, so the
        // title is also set directly.
        vpPhotos.setCurrentItem(getIntent().getIntExtra(PhotoPreview.EXTRA_CURRENT_ITEM, 0));
        showTitle();
        findViewById(R.id.view_head_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewById(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!photos.isEmpty()) {
                    // The pager clamps its index to the new last page. For example, with 3 photos
                    // showing the third, a delete leaves 2 and the title reads 2/2.
                    photos.remove(vpPhotos.getCurrentItem());
                    vpPhotos.getAdapter().notifyDataSetChanged();
                    showTitle();
                }
                // Checked again after the removal, so deleting the last photo returns an empty
                // list at once.
                if (photos.isEmpty()) {
                    onBackPressed();
                }
            }
        });
    }

    private void showTitle() {
        tvTitle.setText(photos.isEmpty() ? "" : (vpPhotos.getCurrentItem() + 1) + "/" + photos.size());
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_OK, new Intent().putStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS, photos));
        super.onBackPressed();
    }
}
