/*
 * Binds the "found" screen's sections: a photo banner at position 0, then a hot-destination city
 * strip, travel guides, hotel guides, questions, and a recommended-hotel strip from position 5
 * onward. getItemType picks the section from the position alone, and the base adapter passes that
 * type to onBinds. onBinds copies the section lists out of the bound entity into fields, then
 * builds a child adapter for the section and wires its clicks. Each click starts an activity
 * through the context, carrying extras in one Bundle that all sections share.
 */
package com.weldavel.zzp.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.youth.banner.Banner;
import com.weldavel.zzp.R;
import com.weldavel.zzp.adapter.baseadapter.BaseHolder;
import com.weldavel.zzp.adapter.baseadapter.MultiLayoutsBaseAdapter;
import com.weldavel.zzp.entity.test.remote.FoundEntity;
import com.weldavel.zzp.network.MyApplication;
import com.weldavel.zzp.ui.activity.found.FoundMoreActivity;
import com.weldavel.zzp.ui.activity.found.GuidesDetailActivity;
import com.weldavel.zzp.ui.activity.found.QuestionsDetailActivity;
import com.weldavel.zzp.ui.activity.hotel.HotelDetailinTroduceActivity;
import com.weldavel.zzp.ui.activity.hotel.HotelListActivity;
import com.weldavel.zzp.utils.GlideImageLoader;
import com.weldavel.zzp.utils.UrlUtils;
import com.weldavel.zzp.widget.FlowLayout.SpaceItemDecoration;
import com.weldavel.zzp.widget.NoScrollListView;

import java.util.ArrayList;
import java.util.List;

public class FoundAdapter extends MultiLayoutsBaseAdapter<FoundEntity> {
    private Context context;

    /**
     * Every onBinds call overwrites these lists from the entity being bound. The click listeners
     * read the fields at tap time, not at bind time, so a tapped position is looked up in the
     * lists of whichever entity was bound last.
     */
    private List<FoundEntity.InfoBean.CityBean> cityBeen;
    private List<FoundEntity.InfoBean.AnswerBean> answerBeen;
    private List<FoundEntity.InfoBean.ArticleBean> articleBeen;
    private List<FoundEntity.InfoBean.HotelBean> hotelBeen;
    private List<FoundEntity.InfoBean.ImgBean> imgBeen;
    private List<FoundEntity.InfoBean.PostBean> postBeen;
    /**
     * One Bundle is created in the constructor and reused by every click below. Keys put by an
     * earlier click ("found", "jump_type", "hotel_id" and so on) stay in it and travel with later
     * intents unless they are overwritten.
     */
    private Bundle bundle;


    /**
     * Section view types passed to onBinds; the values must match the order of layouts in the
     * layoutId array given to the base adapter.
     */
    public static final int HEAD_ITEM = 0;
    public static final int HOT_DESTINATION_HIDDLE_ITEM = 1;
    public static final int TRAVELING_GUIDES_HIDDLE_ITEM = 2;
    public static final int HOTEL_GUIDES_HIDDLE_ITEM = 3;
    public static final int ANSWER_HIDDLE_ITEM = 4;
    public static final int RECOMMEND_FOOTER_ITEM = 5;

    public FoundAdapter(Context context, List<FoundEntity> data, int[] layoutId) {
        super(context, data, layoutId);
        this.context = context;
        bundle = new Bundle();
    }

    @Override
    public int getItemType(int position) {
        // Positions 0 to 4 map one-to-one to a section, and every other position, including any
        // past 4, falls through to the footer type. For example, position 7 gives
        // RECOMMEND_FOOTER_ITEM.
        if (position == 0) {
            return HEAD_ITEM;
        } else if (position == 1) {
            return HOT_DESTINATION_HIDDLE_ITEM;
        } else if (position == 2) {
            return TRAVELING_GUIDES_HIDDLE_ITEM;
        } else if (position == 3) {
            return HOTEL_GUIDES_HIDDLE_ITEM;
        } else if (position == 4) {
            return ANSWER_HIDDLE_ITEM;
        }
        return RECOMMEND_FOOTER_ITEM;
    }


    @Override
    public void onBinds(BaseHolder holder, FoundEntity entity, int position, int type) {
        imgBeen = entity.getInfo().getImg();
        cityBeen = entity.getInfo().getCity();
        answerBeen = entity.getInfo().getAnswer();
        articleBeen = entity.getInfo().getArticle();
        hotelBeen = entity.getInfo().getHotel();
        imgBeen = entity.getInfo().getImg();
        postBeen = entity.getInfo().getPost();


        switch (type) {
            case HEAD_ITEM:
                Banner found_banner = (Banner) holder.getView(R.id.found_banner);
                ImageView found_head_icon_iv = (ImageView) holder.getView(R.id.found_head_icon_iv);
                List<String> list = new ArrayList<>();
                // When the entity has no images, an empty URL list still reaches the banner.
                if (imgBeen != null) {
                    for (int i = 0; i < imgBeen.size(); i++) {
                        // Each photo path goes through UrlUtils.getUrl before the banner loads it.
                        list.add(UrlUtils.getUrl(imgBeen.get(i).getPhoto()));
                    }
                }
                // The banner's image list and loader are set and start() is called again on every
                // bind of position 0.
                found_banner.setImages(list)
                        .setImageLoader(new GlideImageLoader())
                        .start();

                break;
            case HOT_DESTINATION_HIDDLE_ITEM:
                //hot destination
                RecyclerView found_location_name_rv = (RecyclerView) holder.getView(R.id.found_location_name_rv);
                ImageView found_hot_iv = (ImageView) holder.getView(R.id.found_hot_iv);
                // Each bind creates a new horizontal layout manager and a new adapter, replacing
                // whatever the recycled view held. Nested scrolling is turned off so the inner
                // strip does not take vertical scrolls from the outer list.
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
                linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                found_location_name_rv.setLayoutManager(linearLayoutManager);
                found_location_name_rv.setNestedScrollingEnabled(false);
                // The child adapter gets the cityBeen list from this bind, while the listener
                // below indexes the field, which a later bind may have replaced.
                FoundLocationNameAdapter foundLocationNameAdapter = new FoundLocationNameAdapter(null, context, cityBeen);
                foundLocationNameAdapter.setOnItemClickListener(new FoundLocationNameAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // The tapped city becomes the current city, which the hotel list reads.
                        MyApplication.getInstance().setCurrentCity(cityBeen.get(position).getName());
                        Intent intent = new Intent(context, HotelListActivity.class);
                        context.startActivity(intent);
                    }
                });
                found_location_name_rv.setAdapter(foundLocationNameAdapter);
                // The theme image URL is also resolved through UrlUtils before Glide loads it into
                // the header icon.
                Glide.with(context).load(UrlUtils.getUrl(entity.getInfo().getTheme())).into(found_hot_iv);
                break;
            case TRAVELING_GUIDES_HIDDLE_ITEM:
                //traveling_guides
                RecyclerView found_food_view_rv = (RecyclerView) holder.getView(R.id.found_food_view_rv);
                LinearLayout found_food_view_more_ll = (LinearLayout) holder.getView(R.id.found_food_view_more_ll);
                LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(context);
                linearLayoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);
                found_food_view_rv.setLayoutManager(linearLayoutManager1);
                found_food_view_rv.setNestedScrollingEnabled(false);
                // The 1dp spacing decoration is added once per view and kept across rebinds.
                if (found_food_view_rv.getItemDecorationCount() == 0) {
                    found_food_view_rv.addItemDecoration(new SpaceItemDecoration(dp2px(1)));//设置item之间的空隙
                }
                // The guides strip shows postBeen, and the same list is indexed on click to find
                // the post id.
                FoundFoodViewAdapter foundFoodViewAdapter = new FoundFoodViewAdapter(null, context, postBeen);
                foundFoodViewAdapter.setOnItemClickListener(new FoundFoodViewAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        Intent intent = new Intent(context, GuidesDetailActivity.class);
                        // GuidesDetailActivity receives post_id together with jump_type
                        // "travelType", which tells a tap here apart from one in the hotel-guides
                        // list.
                        bundle.putString("post_id", postBeen.get(position).getPost_id());
                        bundle.putString("jump_type", "travelType");
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }
                });
                found_food_view_rv.setAdapter(foundFoodViewAdapter);
                found_food_view_more_ll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, FoundMoreActivity.class);
                        // "found" is 0 for the travel-guides "more" link, 1 for hotel guides and 2
                        // for questions, so FoundMoreActivity can tell which section was tapped.
                        bundle.putInt("found", 0);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }
                });
                break;
            case HOTEL_GUIDES_HIDDLE_ITEM:
                //hotel_guides
                LinearLayout found_news_more_ll = (LinearLayout) holder.getView(R.id.found_news_more_ll);
                NoScrollListView found_news_lv = (NoScrollListView) holder.getView(R.id.found_news_lv);
                // The hotel-guides section uses a NoScrollListView over articleBeen, and clicks
                // index articleBeen by the list position.
                FoundNewsAdapter foundNewsAdapter = new FoundNewsAdapter(null, context, articleBeen);
                found_news_lv.setAdapter(foundNewsAdapter);
                found_news_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                        Intent intent = new Intent(context, GuidesDetailActivity.class);
                        // Same target as the travel guides, but with jump_type "hotelType".
                        bundle.putString("post_id", articleBeen.get(position).getPost_id());
                        bundle.putString("jump_type", "hotelType");
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }
                });
                found_news_more_ll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, FoundMoreActivity.class);
                        // Marks the hotel-guides section for FoundMoreActivity.
                        bundle.putInt("found", 1);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }
                });
                break;
            case ANSWER_HIDDLE_ITEM:
                //answer_hidden_item
                LinearLayout found_question_more_ll = (LinearLayout) holder.getView(R.id.found_question_more_ll);
                NoScrollListView found_question_lv = (NoScrollListView) holder.getView(R.id.found_question_lv);
                FoundQuestionsAdapter foundQuestionsAdapter = new FoundQuestionsAdapter(null, context, answerBeen);
                found_question_lv.setAdapter(foundQuestionsAdapter);
                found_question_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                        Intent intent = new Intent(context, QuestionsDetailActivity.class);
                        // Only post_id is written here, so any jump_type or found value left from
                        // an earlier click stays in the shared bundle.
                        bundle.putString("post_id", answerBeen.get(position).getPost_id());
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }
                });
                found_question_more_ll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, FoundMoreActivity.class);
                        // Marks the questions section for FoundMoreActivity.
                        bundle.putInt("found", 2);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }
                });
                break;
            case RECOMMEND_FOOTER_ITEM:
                //recommend_hotel
                LinearLayout found_hotel_more_ll = (LinearLayout) holder.getView(R.id.found_hotel_more_ll);
                RecyclerView found_recommend_hotel_rv = (RecyclerView) holder.getView(R.id.found_recommend_hotel_rv);
                int dividerWidth = context.getResources().getDimensionPixelSize(R.dimen.home_city_item_div);
                LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(context);
                linearLayoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
                found_recommend_hotel_rv.setLayoutManager(linearLayoutManager2);
                // Unlike the other strips, this adapter takes the context first and a null last,
                // and reports clicks through OnUseClickListener.
                FoundHotelRecommendAdapter foundHotelRecommendAdapter = new FoundHotelRecommendAdapter(context, hotelBeen,null);
                foundHotelRecommendAdapter.setOnUseClickListener(new FoundHotelRecommendAdapter.OnUseClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        Intent intent = new Intent(context, HotelDetailinTroduceActivity.class);
                        // The hotel detail screen gets both the id and the display name of the
                        // tapped hotel from hotelBeen.
                        bundle.putString("hotel_id", hotelBeen.get(position).getHotel_id());
                        bundle.putString("hotel_name",hotelBeen.get(position).getHotel_name());
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }
                });
                found_recommend_hotel_rv.setAdapter(foundHotelRecommendAdapter);
                found_hotel_more_ll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The hotel "more" link opens HotelListActivity with no extras, so the
                        // list is left to whatever state it reads itself, such as the current city
                        // set by a city tap.
                        Intent intent = new Intent(context, HotelListActivity.class);
                        context.startActivity(intent);
                    }
                });
                break;
        }

    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    /**
     * dp转成px
     */
    public int dp2px(float value) {
        // Multiplies the dp value by the display density and truncates toward zero. For example,
        // 1dp at density 2.0 is 2px, and at density 1.5 it is 1.5, which becomes 1px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }

}
