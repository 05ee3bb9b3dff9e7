/*
 * Fills a ListView with one kind of "my published content" row, chosen by a single adapter-wide
 * type code: hotel evaluations (0), article comments (1), questions (3), answers (4) and articles
 * (6). getView inflates the layout for the current type, wraps it in the matching BaseHolder
 * subclass stored as the view's tag, then calls initData with the row's element. Each row also
 * reads the shared user field, one user-info object shown on every row. Element and user types are
 * generic and each holder casts or instanceof-checks them against its own entity classes, so the
 * list given to refresh or the constructor must hold the class that matches mType.
 */
package com.weldavel.zzp.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.weldavel.zzp.R;
import com.weldavel.zzp.entity.test.remote.MyAnswerEntity;
import com.weldavel.zzp.entity.test.remote.MyArticleEntity;
import com.weldavel.zzp.entity.test.remote.MyCommentEntity;
import com.weldavel.zzp.entity.test.remote.MyEvaluateEntity;
import com.weldavel.zzp.entity.test.remote.MyQuizEntity;
import com.weldavel.zzp.ui.activity.found.QuestionsDetailActivity;
import com.weldavel.zzp.ui.fragment.found.html.URLImageGetter;

import java.util.List;

/**
 * T is the row element class and USERINFO the user-info class; neither is bounded, so a mismatch
 * only surfaces inside the holders, as a ClassCastException or as silently skipped views.
 */
public class MinePublishCommentAdapter< T ,USERINFO > extends BaseAdapter {
    private static final String TAG = "MinePublishCommentAdapt";

    private LayoutInflater mLayoutInflater;
    private Context mContext;
    private final View mParent;
    private List<T> mData;
    private MyAnswerEntity.InfoBean.UserInfoBean mCommentUserBean;
    /**
     * Shared by all rows; a holder draws avatar, nickname and rank from it only when its runtime
     * class is the user-info class for that holder's type, otherwise those views keep whatever
     * they showed before.
     */
    private USERINFO user;
    //Type:
    //        0：我的酒店評價 1：我的文章評論 3：我的问题广场 4：我的问题回复
    private int mType;

    /**
     * Keeps the current type and user; passing null shows an empty list because getCount treats a
     * null list as zero rows.
     */
    public void refresh(List<T> data ){
        mData = data;
        notifyDataSetChanged();
    }
    /**
     * The new type applies to every row. Views inflated for another type are not reused for it.
     */
    public void refresh(List<T> data,int type){
        mData = data;
        mType = type;
        notifyDataSetChanged();
    }
    /**
     * Swaps list, type and user together, so holders see a matching element class and user class
     * on the next redraw.
     */
    public void refresh(List<T> data,int type,USERINFO user){
        mData = data;
        mType = type;
        this.user = user;
        notifyDataSetChanged();
    }

    /**
     * Leaves the list and user null, which shows zero rows until a refresh call supplies data.
     */
    public MinePublishCommentAdapter(View parent, Context context, int type) {
        this.mLayoutInflater = LayoutInflater.from(context);
        this.mParent = parent;
        this.mContext = context;
        this.mType = type;

    }

    /**
     * Sets the same state as refresh(data, type, user) but without notifyDataSetChanged, as no
     * rows have been drawn yet.
     */
    public MinePublishCommentAdapter(View parent, Context context, int type, List<T> data, USERINFO userInfo) {
        this.mLayoutInflater = LayoutInflater.from(context);
        this.mParent = parent;
        this.mContext = context;
        this.mType = type;

        this.mData = data;
        this.user = userInfo;
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the element; code that needs the entity must index the
        // list directly.
        return position;
    }

    @Override
    public long getItemId(int position) {
        // The id is the position too, so ids are not stable across refreshes that reorder the
        // list.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Reserves view-type slots 0 to 6 so each type code in mType gets its own recycling pool.
        return 7;
    }

    @Override
    public int getItemViewType(int position) {
        // Every row reports the same type, so after a type change ListView only hands getView
        // views inflated for the new type.
        return mType;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseHolder baseHolder = null;
        if (convertView != null) {
            // A recycled view already carries its holder as tag, and its layout matches mType
            // because recycling is keyed by getItemViewType.
            baseHolder = (BaseHolder) convertView.getTag();
        } else {//若无缓存，重新设置ViewHolder
            if (mType == 0) {
                // Inflating with a null root means the row layout's own root layout attributes are
                // not applied, and the view is not attached here; ListView attaches it.
                convertView = mLayoutInflater.inflate(R.layout.mine_publish_evaluate_item, null);
                EvaluateHolder evaluateHolder = new EvaluateHolder(convertView);
                baseHolder = evaluateHolder;
                convertView.setTag(baseHolder);
            } else if (mType == 1) {
                convertView = mLayoutInflater.inflate(R.layout.mine_publish_article_comment_item, null);
                CommentHolder commentHolder = new CommentHolder(convertView);
                baseHolder = commentHolder;
                convertView.setTag(baseHolder);

            } else if (mType == 3) {
                convertView = mLayoutInflater.inflate(R.layout.found_interesting_question_item, null);
                QuizHolder quizHolder = new QuizHolder(convertView);
                baseHolder = quizHolder;
                convertView.setTag(baseHolder);

            } else if (mType == 4) {
                convertView = mLayoutInflater.inflate(R.layout.found_interesting_answer_item, null);
                AnswerHolder answerHolder = new AnswerHolder(convertView);
                baseHolder = answerHolder;
                convertView.setTag(baseHolder);
            } else if (mType == 5) {
                convertView = mLayoutInflater.inflate(R.layout.hotel_list_item, null);
            }else if (mType == 6) {
                convertView = mLayoutInflater.inflate(R.layout.found_food_view_item, null);
                ArticleHolder articleHolder = new ArticleHolder(convertView);
                baseHolder = articleHolder;
                convertView.setTag(baseHolder);
            }
        }
        // Only layouts that got a holder have data bound; mData.get relies on position being below
        // getCount, which ListView keeps.
        if (baseHolder != null) {
            baseHolder.initData(position, mData.get(position));
        }

        return convertView;
    }

    /**
     * Binding contract: initData runs on every bind, including reuse of a recycled view, so an
     * implementation must set each view it owns or values from the previous element remain.
     */
    public abstract class BaseHolder{
        abstract void initData(int position,T t);
    }

    /**
     * Binds an answer row: the shared user's avatar, rank icon, nickname and rank, then the
     * answer's time, title and HTML content, and a tap that opens the question detail.
     */
    private class AnswerHolder extends BaseHolder {
        /**
         * Display options handed to URLImageGetter for pictures inside the answer HTML: launcher
         * icon while loading, for an empty URL and on failure, cached in memory and on disk,
         * decoded as RGB_565 and faded in over 300 ms.
         */
        private final DisplayImageOptions options ;

        public TextView interesting_question_one_head_tv;
        public TextView interesting_question_vip_tv;
        public TextView interesting_question_time_tv;
        public TextView interesting_question_one_title_tv;
        public TextView interesting_question_content_tv;
        public TextView interesting_question_detail_tv;
        public ImageView interesting_question_one_img_headimg;
        public ImageView interesting_question_vip_iv;
        public View itemView;

        public AnswerHolder(View view) {
            this.itemView = view;

            // 配置universalimageloader
            ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(
                    mContext);
            // Builds the loader configuration: background thread priority, one cached size per
            // image in memory, MD5-named disk files capped at 20 MiB, newest requests served
            // first, and debug logging.
            config.threadPriority(Thread.NORM_PRIORITY - 2);
            config.denyCacheImageMultipleSizesInMemory();
            config.diskCacheFileNameGenerator(new Md5FileNameGenerator());
            config.diskCacheSize(20 * 1024 * 1024); // 20 MiB
            config.tasksProcessingOrder(QueueProcessingType.LIFO);
            config.writeDebugLogs();
            // Initialize ImageLoader with configuration.
            ImageLoader.getInstance().init(config.build());


            //DisplayImageOptions是用于设置图片显示的类
            options = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.mipmap.ic_launcher)////图片加载过程中显示的默认图片
                    .showImageForEmptyUri(R.mipmap.ic_launcher)////图片URL为空时显示的默认图片
                    .showImageOnFail(R.mipmap.ic_launcher)//  图片加载失败时显示的默认图片
                    .cacheInMemory(true)//图片会被缓存在内存中
                    .cacheOnDisk(true)//图片会被缓存在虚拟存储中
                    .considerExifParams(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .displayer(new FadeInBitmapDisplayer(300))
                    .build();


            // Views are looked up once per inflated row and reused on every later rebind.
            initView();
        }

        private void initView() {
            interesting_question_one_head_tv = (TextView) itemView.findViewById(R.id.interesting_question_one_head_tv);
            interesting_question_vip_tv = (TextView) itemView.findViewById(R.id.interesting_question_vip_tv);
            interesting_question_time_tv = (TextView) itemView.findViewById(R.id.interesting_question_time_tv);
            interesting_question_one_title_tv = (TextView) itemView.findViewById(R.id.interesting_question_one_title_tv);
            interesting_question_content_tv = (TextView) itemView.findViewById(R.id.interesting_question_content_tv);
            interesting_question_detail_tv = (TextView) itemView.findViewById(R.id.interesting_question_detail_tv);
            interesting_question_one_img_headimg = (ImageView) itemView.findViewById(R.id.interesting_question_one_img_headimg);
            interesting_question_vip_iv = (ImageView) itemView.findViewById(R.id.interesting_question_vip_iv);
        }

        @Override
        public void initData(int position, T t) {
            // Author fields come from the shared user object, not from the row element, so every
            // answer row shows the same author.
            if (user != null) {
                if (user instanceof MyAnswerEntity.InfoBean.UserInfoBean) {
                    MyAnswerEntity.InfoBean.UserInfoBean userInfoBean = ((MyAnswerEntity.InfoBean.UserInfoBean) user);

                    Glide.with(mContext)
                            .load(((MyAnswerEntity.InfoBean.UserInfoBean) user)
                                    .getFace())
                            .into(interesting_question_one_img_headimg);

                    Glide.with(mContext)
                            .load(((MyAnswerEntity.InfoBean.UserInfoBean) user)
                                    .getIcon())
                            .into(interesting_question_vip_iv);
                    interesting_question_one_head_tv.setText(userInfoBean.getNickname());
                    interesting_question_vip_tv.setText(userInfoBean.getRank_name());

                }
            }

            if (t != null) {
                // Elements of another class leave this row's text views and click listener as they
                // were.
                if (t instanceof MyAnswerEntity.InfoBean.ListBean) {
                    final MyAnswerEntity.InfoBean.ListBean listBean = ((MyAnswerEntity.InfoBean.ListBean) t);

                    interesting_question_time_tv.setText(listBean.getCreate_time());
                    interesting_question_one_title_tv.setText(listBean.getTitle());

/********************************************富文本  开始*************************************/
                    interesting_question_content_tv.setMovementMethod(ScrollingMovementMethod.getInstance());
                    // LinkMovementMethod lets links inside the rendered HTML respond to taps.
                    interesting_question_content_tv.setMovementMethod(LinkMovementMethod.getInstance());
                    // URLImageGetter receives the raw HTML, the target TextView and the display
                    // options to resolve img tags; the null third argument means no custom tag
                    // handler.
                    interesting_question_content_tv.setText(Html.fromHtml(
                            listBean.getContents(),
                            new URLImageGetter(listBean.getContents(), mContext, interesting_question_content_tv, options), null));
/********************************************富文本  结束*************************************/

                    //设置点击事件
                    itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext, QuestionsDetailActivity.class);
                            // The detail screen gets the post id under the "post_id" extra key;
                            // the receiving activity must read that same key.
                            intent.putExtra("post_id", listBean.getPost_id());
                            mContext.startActivity(intent);

                        }
                    });
                }
            }
        }
    }

    /**
     * Binds a question row: title, optional picture, city, reply and view counts, plus the shared
     * user's avatar and nickname.
     */
    private class QuizHolder extends BaseHolder {
        public TextView interesting_question_one_title_tv;
        public TextView interesting_question_one_location_tv;
        public ImageView interesting_question_one_content_img;
        public TextView interesting_question_one_zan_tv;
        public TextView interesting_question_one_read_tv;
        public TextView interesting_question_one_head_tv;
        public ImageView interesting_question_one_img_headimg;
        public View itemView;

        public QuizHolder(View view) {
            this.itemView = view;

            initView();
        }

        private void initView() {
            interesting_question_one_title_tv = (TextView) itemView.findViewById(R.id.interesting_question_one_title_tv);
            interesting_question_one_location_tv = (TextView) itemView.findViewById(R.id.interesting_question_one_location_tv);
            interesting_question_one_zan_tv = (TextView) itemView.findViewById(R.id.interesting_question_time_tv);
            interesting_question_one_read_tv = (TextView) itemView.findViewById(R.id.interesting_question_one_read_tv);
            interesting_question_one_head_tv = (TextView) itemView.findViewById(R.id.interesting_question_one_head_tv);
            interesting_question_one_content_img = (ImageView) itemView.findViewById(R.id.interesting_question_one_content_img);
            interesting_question_one_img_headimg = (ImageView) itemView.findViewById(R.id.interesting_question_one_img_headimg);
        }

        @Override
        public void initData(int position, T t) {
            if (t != null) {
                if (t instanceof MyQuizEntity.InfoBean.ListBean) {
                    MyQuizEntity.InfoBean.ListBean listBean = ((MyQuizEntity.InfoBean.ListBean) t);

                    interesting_question_one_title_tv.setText(listBean.getTitle());
                    // StringUtils.isEmpty treats null and "" alike; hiding here and showing again
                    // below matters because a recycled row may arrive with the picture already
                    // hidden.
                    if (StringUtils.isEmpty(listBean.getImg())){
                        interesting_question_one_content_img.setVisibility(View.GONE);
                    }else{
                        interesting_question_one_content_img.setVisibility(View.VISIBLE);
                        Glide.with(mContext)
                                .load(listBean.getImg())
                                .into(interesting_question_one_content_img);
                    }

                    interesting_question_one_location_tv.setText(listBean.getCity_id());
                    interesting_question_one_zan_tv.setText(listBean.getReply_num());
                    interesting_question_one_read_tv.setText(listBean.getViews());
                }
            }

            // The user block runs after the element block and independently of it, so a matching
            // user is drawn even when the element is null or of another class.
            if (user != null) {
                if (user instanceof MyQuizEntity.InfoBean.UserInfoBean) {
                    final MyQuizEntity.InfoBean.UserInfoBean userInfoBean = ((MyQuizEntity.InfoBean.UserInfoBean) user);


                    Glide.with(mContext)
                            .load(userInfoBean.getFace())
                            .into(interesting_question_one_img_headimg);
                    interesting_question_one_head_tv.setText(userInfoBean.getNickname());

                }
            }



        }
    }

    /**
     * Binds an article row: cover picture, city, city plus title, like count, view count and the
     * shared user's avatar.
     */
    private class ArticleHolder extends BaseHolder {
        public TextView food_view_place_tv;
        public TextView food_view_place_detail_tv;
        public TextView food_view_zan_tv;
        public TextView food_view_comment_tv;
        public ImageView food_view_img;
        public ImageView found_food_view_img_headimg;
        public View itemView;

        public ArticleHolder(View view) {
            this.itemView = view;

            initView();
        }

        private void initView() {
            food_view_img = (ImageView) itemView.findViewById(R.id.food_view_img);
            found_food_view_img_headimg = (ImageView) itemView.findViewById(R.id.found_food_view_img_headimg);
            food_view_place_tv = (TextView) itemView.findViewById(R.id.food_view_place_tv);
            food_view_place_detail_tv = (TextView) itemView.findViewById(R.id.food_view_place_detail_tv);
            food_view_zan_tv = (TextView) itemView.findViewById(R.id.food_view_zan_tv);
            food_view_comment_tv = (TextView) itemView.findViewById(R.id.food_view_comment_tv);
        }

        @Override
        public void initData(int position, T t) {
            // Cast without a check, so a list of another element class throws ClassCastException
            // on the first bind.
            MyArticleEntity.InfoBean.ListBean listBean = ((MyArticleEntity.InfoBean.ListBean) t);
            Glide.with(mContext)
                    .load(
                            listBean.getPic())
                    .into(food_view_img);

            food_view_place_tv.setText(listBean.getCity_id());
            // City and title are joined by two spaces; a null part is rendered as the text "null"
            // by string concatenation.
            food_view_place_detail_tv.setText(listBean.getCity_id() + "  " + listBean.getTitle());
            food_view_zan_tv.setText(listBean.getZan_num());
            food_view_comment_tv.setText(listBean.getViews());

            // Only the avatar is taken from the user here; the nickname and rank views of the
            // other holders have no counterpart in this layout.
            if (user != null) {
                if (user instanceof MyArticleEntity.InfoBean.UserInfoBean) {

                    Glide.with(mContext)
                            .load(((MyArticleEntity.InfoBean.UserInfoBean) user)
                                    .getFace())
                            .into(found_food_view_img_headimg);
                }
            }

        }
    }

    /**
     * Binds an article-comment row: the shared user's avatar, rank icon, nickname and rank, then
     * the comment's time, HTML content, picture and article title.
     */
    private class CommentHolder extends BaseHolder {
        public TextView publish_comment_head_name_tv;
        public TextView publish_comment_vip_tv;
        public TextView publish_comment_time_tv;
        public TextView publish_comment_content_tv;
        public TextView publish_comment_title_tv;
        public ImageView publish_comment_head_iv;
        public ImageView publish_comment_vip_iv;
        public ImageView publish_comment_img_iv;
        public View itemView;

        public CommentHolder(View view) {
            this.itemView = view;
            initView();
        }

        private void initView() {
            publish_comment_head_iv = (ImageView) itemView.findViewById(R.id.publish_comment_head_iv);
            publish_comment_img_iv = (ImageView) itemView.findViewById(R.id.publish_comment_img_iv);
            publish_comment_vip_iv = (ImageView) itemView.findViewById(R.id.publish_comment_vip_iv);
            publish_comment_head_name_tv = (TextView) itemView.findViewById(R.id.publish_comment_head_name_tv);
            publish_comment_vip_tv = (TextView) itemView.findViewById(R.id.publish_comment_vip_tv);
            publish_comment_time_tv = (TextView) itemView.findViewById(R.id.publish_comment_time_tv);
            publish_comment_content_tv = (TextView) itemView.findViewById(R.id.publish_comment_content_tv);
            publish_comment_title_tv = (TextView) itemView.findViewById(R.id.publish_comment_title_tv);
        }

        @Override
        public void initData(int position, T t) {
            if (user != null) {
                if (user instanceof MyCommentEntity.InfoBean.UserInfoBean) {

                    Glide.with(mContext)
                            .load(((MyCommentEntity.InfoBean.UserInfoBean) user)
                                    .getFace())
                            .into(publish_comment_head_iv);

                    Glide.with(mContext)
                            .load(((MyCommentEntity.InfoBean.UserInfoBean) user)
                                    .getIcon())
                            .into(publish_comment_vip_iv);

                    publish_comment_head_name_tv.setText(((MyCommentEntity.InfoBean.UserInfoBean) user)
                            .getNickname());
                    publish_comment_vip_tv.setText(((MyCommentEntity.InfoBean.UserInfoBean) user)
                            .getRank_name());

                }
            }

            // Cast without a check, like the other unchecked holders; getContents must not be null
            // or the replace call below throws.
            MyCommentEntity.InfoBean.ListBean listBean = ((MyCommentEntity.InfoBean.ListBean) t);
            publish_comment_time_tv.setText(listBean.getCreate_time());
            // Paragraph tags are stripped so the comment renders as one run of text without
            // paragraph spacing; for example "<p>Hi</p><p>there</p>" becomes "Hithere".
            String htmlData = listBean.getContents().replace("<p>", "").replace("</p>", "");
            // API 24 added the flags overload; FROM_HTML_MODE_COMPACT keeps block elements
            // separated by a single line break, while older versions use the legacy one-argument
            // parser.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                publish_comment_content_tv.setText(Html.fromHtml(htmlData, 0 | Html.FROM_HTML_MODE_COMPACT));
            } else {
                publish_comment_content_tv.setText(Html.fromHtml(htmlData));
            }
            Glide.with(mContext)
                    .load(listBean.getPic())
                    .into(publish_comment_img_iv);
            publish_comment_title_tv.setText(listBean.getTitle());
        }
    }

    /**
     * Binds a hotel-evaluation row: the shared user's avatar, rank icon, nickname and rank, then
     * the review text, time, hotel photo, hotel name with title, amount and score.
     */
    private class EvaluateHolder extends BaseHolder {
        public TextView publish_evaluate_name_tv;
        public TextView publish_evaluate_vip_tv;
        public TextView publish_evaluate_time_tv;
        public TextView publish_evaluate_hotel_name_tv;
        public TextView publish_evaluate_price_tv;
        public TextView publish_evaluate_content_tv;
        public ImageView publish_evaluate_head_iv;
        public ImageView publish_evaluate_hotel_img_iv;
        public ImageView publish_evaluate_vip_iv;
        public RatingBar publish_evaluate_rank_rb;
        public View itemView;

        public EvaluateHolder(View view) {
            this.itemView = view;
            initView();
        }

        private void initView() {
            publish_evaluate_head_iv = (ImageView) itemView.findViewById(R.id.publish_evaluate_head_iv);
            publish_evaluate_hotel_img_iv = (ImageView) itemView.findViewById(R.id.publish_evaluate_hotel_img_iv);
            publish_evaluate_vip_iv = (ImageView) itemView.findViewById(R.id.publish_evaluate_vip_iv);
            publish_evaluate_name_tv = (TextView) itemView.findViewById(R.id.publish_evaluate_name_tv);
            publish_evaluate_vip_tv = (TextView) itemView.findViewById(R.id.publish_evaluate_vip_tv);
            publish_evaluate_time_tv = (TextView) itemView.findViewById(R.id.publish_evaluate_time_tv);
            publish_evaluate_content_tv = (TextView) itemView.findViewById(R.id.publish_evaluate_content_tv);
            publish_evaluate_hotel_name_tv = (TextView) itemView.findViewById(R.id.publish_evaluate_hotel_name_tv);
            publish_evaluate_price_tv = (TextView) itemView.findViewById(R.id.publish_evaluate_price_tv);
            publish_evaluate_rank_rb = (RatingBar) itemView.findViewById(R.id.publish_evaluate_rank_rb);
        }

        @Override
        public void initData(int position, T t) {
            if (user != null) {
                if (user instanceof MyEvaluateEntity.InfoBean.UserInfoBean) {

                    Glide.with(mContext)
                            .load(((MyEvaluateEntity.InfoBean.UserInfoBean) user)
                                    .getFace())
                            .into(publish_evaluate_head_iv);

                    Glide.with(mContext)
                            .load(((MyEvaluateEntity.InfoBean.UserInfoBean) user)
                                    .getIcon())
                            .into(publish_evaluate_vip_iv);

                    publish_evaluate_name_tv.setText(((MyEvaluateEntity.InfoBean.UserInfoBean) user)
                            .getNickname());
                    publish_evaluate_vip_tv.setText(((MyEvaluateEntity.InfoBean.UserInfoBean) user)
                            .getRank_name());

                }
            }

            MyEvaluateEntity.InfoBean.ListBean listBean = ((MyEvaluateEntity.InfoBean.ListBean) t);

            publish_evaluate_content_tv.setText(listBean.getContent());


            publish_evaluate_time_tv.setText(listBean.getCreate_time());
            Glide.with(mContext)
                    .load(listBean.getHotel_photo())
                    .into(publish_evaluate_hotel_img_iv);

            // Hotel name and title are joined by one space, so "A" and "B" show as "A B".
            publish_evaluate_hotel_name_tv.setText(listBean.getHotel_name() + " " + listBean.getTitle());
            // The amount is shown after a full-width yen sign and a space, so "120" shows as "￥
            // 120".
            publish_evaluate_price_tv.setText("￥ " + listBean.getAmount());

            // getScore must be a numeric string: "4.5" fills four and a half stars, while null
            // throws NullPointerException and non-numeric text throws NumberFormatException,
            // aborting the bind.
            publish_evaluate_rank_rb.setRating(Float.parseFloat(listBean.getScore()));


        }
    }
}
