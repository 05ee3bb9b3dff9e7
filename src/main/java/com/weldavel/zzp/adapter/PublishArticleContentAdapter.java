/*
 * Binds the article-publishing list, where position 0 shows the tag row and title from the bean's
 * info and every later position shows a nested vertical list of text and image blocks. Each footer
 * bind builds that block list anew. It starts with one blank ContentTuwenBean, then adds one bean
 * per draft entry given to the constructor, copying only the draft's non-empty image, content and
 * title. The nested ContentTwenInsertAdapter is stored in the static `adapter` field and gets the
 * click listener passed to the constructor.
 */
package com.weldavel.zzp.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.TextView;

import com.weldavel.zzp.R;
import com.weldavel.zzp.adapter.baseadapter.BaseHolder;
import com.weldavel.zzp.adapter.baseadapter.MultiLayoutsBaseAdapter;
import com.weldavel.zzp.entity.test.remote.ContentTuwenBean;
import com.weldavel.zzp.entity.test.remote.DraftTuwenBean;
import com.weldavel.zzp.entity.test.remote.PublishArticleTitleBean;
import com.weldavel.zzp.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class PublishArticleContentAdapter extends MultiLayoutsBaseAdapter<PublishArticleTitleBean> {
    /**
     * Static, so it is shared by every instance of this class and holds the nested adapter made by
     * the most recent footer bind; each footer bind replaces it.
     */
    public static ContentTwenInsertAdapter adapter;
    private Context context;
    private List<String> tagList;
    private Activity activity;
    private ContentTwenInsertAdapter.ViewOnclickListerner onclickListerner;
    /**
     * Stored as given and read at each footer bind, so the footer reflects this list's contents at
     * the time it is bound.
     */
    private List<DraftTuwenBean.InfoBean> draftTuwenBeanInfoList;
    public static final int HEAD_ITEM = 0;
    public static final int FOOTER_ITEM = 1;
    public PublishArticleContentAdapter(Context context, List data, int[] layoutIds, Activity activity, ContentTwenInsertAdapter.ViewOnclickListerner onclickListerner, List<DraftTuwenBean.InfoBean> draftTuwenBeanInfoList) {
        super(context, data, layoutIds);
        this.context=context;
        this.activity=activity;
        this.onclickListerner=onclickListerner;
        this.draftTuwenBeanInfoList=draftTuwenBeanInfoList;
    }

    @Override
    public int getItemType(int position) {
        // Only position 0 is the head; with three data items, positions 1 and 2 both bind as
        // footers.
        return position == 0 ? HEAD_ITEM : FOOTER_ITEM;
    }

    @Override
    public void onBinds(BaseHolder holder, PublishArticleTitleBean publishArticleTitleBean, final int position, int itemType) {
        // A fresh list on every bind, so tags from an earlier bind never pile up in the new tag
        // adapter.
        tagList=new ArrayList<String>();
        switch (itemType)
        {
            case HEAD_ITEM:

                RecyclerView topBothList= (RecyclerView) holder.getView(R.id.rv_tag);//标签
                TextView tvTitle=(TextView)holder.getView(R.id.tv_title);//标题

                LinearLayoutManager headLinearLayoutManager=new LinearLayoutManager(context);
                // Horizontal so the tags run in a single row beside each other.
                headLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                topBothList.setLayoutManager(headLinearLayoutManager);


                //标签
                String tag = publishArticleTitleBean.getInfo().getTag();
                // With an empty or null tag string the tag adapter is not set; the title is set
                // either way.
                if (!TextUtils.isEmpty(tag)){
                    // Splits on commas, so "a,b,c" gives three tags; String.split drops trailing
                    // empty pieces, so "a,b," gives two, while "a,,b" keeps an empty middle tag.
                    String split[] = tag.split(",");
                    for (int i = 0; i < split.length; i++) {
                        //取出数组的每一个内容存入集合
                        String splits = split[i];
                        tagList.add(splits);
                    }
                    //标签适配器
                    TravelGuidesTagAdapter Tagadapter=new TravelGuidesTagAdapter(context,tagList,R.layout.tag_key_word_item);
                    topBothList.setAdapter(Tagadapter);
                }
                // getInfo() is read for both the tag and the title, and the title is set whether
                // or not any tags were found.
                tvTitle.setText(publishArticleTitleBean.getInfo().getTitle());

                break;
            case FOOTER_ITEM:
                RecyclerView rvContent=(RecyclerView)holder.getView(R.id.rv_content);

                rvContent.setLayoutManager(new LinearLayoutManager(context));
                // The blank bean always comes first, so the nested list has one more row than
                // there are drafts; with two drafts it has three rows, and draft i sits at index
                // i+1.
                ContentTuwenBean bean=new ContentTuwenBean();
                List<ContentTuwenBean>beans=new ArrayList<ContentTuwenBean>();
                beans.add(bean);
                //图文集合不为空就更新数据源
                if (!UIUtils.isListEmpty(draftTuwenBeanInfoList))
                {
                    for (int i = 0; i <draftTuwenBeanInfoList.size() ; i++) {
                        ContentTuwenBean draftBean=new ContentTuwenBean();

                        //从集合中取出每一个对象
                        DraftTuwenBean.InfoBean dida = draftTuwenBeanInfoList.get(i);
                        //获取dida的string类型的数据
                        if (!TextUtils.isEmpty(dida.getImg())){
                            String img = dida.getImg();
                            //给bean设置
                            draftBean.setImg(img);
                        }

                        if (!TextUtils.isEmpty(dida.getContent())){
                            String content = dida.getContent();
                            //给bean设置
                            draftBean.setContent(content);
                        }

                        if (!TextUtils.isEmpty(dida.getTitle())){
                            draftBean.setTitle(dida.getTitle());
                        }
                        //设置好数据的bean对象添加到集合中
                        beans.add(draftBean);
                    }
                }

                // A new nested adapter is made on every footer bind, and it replaces the one held
                // in the static field.
                adapter=new ContentTwenInsertAdapter(context,beans,R.layout.article_tu_wen_insert_item,activity);
                // The item click listener is attached right after the adapter is installed, so
                // every new nested adapter gets the listener from the constructor.
                rvContent.setAdapter(adapter);

                //获取每一个点击事件
                adapter.setViewOnItemclick(onclickListerner);
                break;
        }
    }
}
