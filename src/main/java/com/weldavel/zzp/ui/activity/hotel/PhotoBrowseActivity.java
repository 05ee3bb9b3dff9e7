/*
 * Displays a swipeable gallery of hotel photos, each page zoomable, and starts on a requested
 * page. It builds its URL list from a serialized album list in the launching intent, with each
 * photo path passed through UrlUtils. A "photos" string list in the intent replaces that list when
 * present. The URLs feed a ViewPager adapter and also a row of indicator dots, one per URL. A page
 * listener slides a highlight image across the dots.
 */
package com.weldavel.zzp.ui.activity.hotel;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.weldavel.zzp.R;
import com.weldavel.zzp.base.BaseStatusMActivity;
import com.weldavel.zzp.entity.test.remote.HotelDetailEntity;
import com.weldavel.zzp.utils.DensityUtils;
import com.weldavel.zzp.utils.GlideLoadUtils;
import com.weldavel.zzp.utils.UrlUtils;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class PhotoBrowseActivity extends BaseStatusMActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hotel_detail_album_photo;
    }

    @Override
    protected void afterOnCreate() {
        ViewPager viewPager = (ViewPager) findViewById(R.id.vp_hotel_detail_album_photo);
        LinearLayout mLayoutCircle = (LinearLayout) findViewById(R.id.ll_home_vp_circle);
        ImageView iv_circle_slide = (ImageView) findViewById(R.id.iv_circle_slide);

        // Unchecked cast of the serialized extra; when the extra is absent the list stays empty
        // unless "photos" supplies URLs.
        List<HotelDetailEntity.InfoBean.AtlasBean> atlasBeen = (List<HotelDetailEntity.InfoBean.AtlasBean>) getIntent().getSerializableExtra("hoteldetailalbum");

        List<String> bannerUrls = new ArrayList<>();

        if (atlasBeen != null) {
            for (int i = 0; i < atlasBeen.size(); i++) {
                bannerUrls.add(UrlUtils.getUrl(atlasBeen.get(i).getPhoto()));
            }
        }


        ArrayList<String> photos = getIntent().getStringArrayListExtra("photos");


        // When present, "photos" replaces the album URLs completely, even if the album produced
        // some.
        if (photos != null) {

            bannerUrls = photos;
        }

        final int position = getIntent().getIntExtra("position", 0);

        // setCurrentItem runs last, after the listener is attached, so a jump to a non-zero start
        // page also moves the slider.
        PhotoAdapter photoAdapter = new PhotoAdapter(bannerUrls);
        viewPager.setAdapter(photoAdapter);
        //添加图片索引
        for (String s : bannerUrls) {
            ImageView circleView = new ImageView(mContext);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtils.dip2px(mContext, 5),
                    DensityUtils.dip2px(mContext, 5));
            params.rightMargin = DensityUtils.dip2px(mContext, 5);
            circleView.setLayoutParams(params);
            circleView.setImageResource(R.drawable.shape_circle);
            mLayoutCircle.addView(circleView);
        }

        // The left offset is read once here and reused as the base of every slider offset.
        final int paddingLeft = mLayoutCircle.getLeft();

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // For page 2 the slider's left padding becomes paddingLeft plus two 10dp steps in
            // pixels, which lines it up with the third dot.
            @Override
            public void onPageSelected(int position) {
                // move the slide indicator to the selected page's dot
                iv_circle_slide.setPadding(paddingLeft + DensityUtils.dip2px(mContext,
                        10) * position, 0, 0, 0);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        viewPager.setCurrentItem(position);
    }


    /**
     * Each page object is the PhotoView itself, so isViewFromObject compares by identity and
     * destroyItem removes that same view.
     */
    private class PhotoAdapter extends PagerAdapter {

        private List<String> mList;

        public PhotoAdapter(List<String> list) {
            mList = list;
        }

        @Override
        public int getCount() {
            // A null list yields zero pages instead of throwing.
            return mList == null ? 0 : mList.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            PhotoView mPhotoView = new PhotoView(mContext);
            // The attacher gives the view pinch-zoom, and update() refreshes it after the Glide
            // load request is made.
            PhotoViewAttacher mAttacher = new PhotoViewAttacher(mPhotoView);
            GlideLoadUtils.getInstance().glideLoad(mContext, mList.get(position), mPhotoView);
            mAttacher.update();
            container.addView(mPhotoView);
            return mPhotoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }


}
