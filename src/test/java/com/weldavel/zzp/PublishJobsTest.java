/*
 * Robolectric tests for publishing: travel guides with a cover and text blocks, resuming drafts,
 * asking and answering questions with pictures, the my-publish lists and detail pages, and the
 * older release screens. Each test calls signIn itself, which keeps the returned user in me; post
 * then appends that user's user_id and token, so tests can seed guides, questions and replies
 * through the same server endpoints the app calls, while review writes a comment into the server
 * data directly. Screens are chained by hand with the static helpers from TestServer and
 * receiveResult, because Robolectric only records started intents. enableClicks runs before every
 * test so taps are not swallowed by ButterKnife's debounce.
 */
package com.weldavel.zzp;

import static com.weldavel.zzp.TestServer.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.weldavel.zzp.ui.activity.found.CityListActivity;
import com.weldavel.zzp.ui.activity.found.FoundHtmlEditActivity;
import com.weldavel.zzp.ui.activity.found.FoundMoreActivity;
import com.weldavel.zzp.ui.activity.found.GuidesDetailActivity;
import com.weldavel.zzp.ui.activity.found.QuestionsDetailActivity;
import com.weldavel.zzp.ui.activity.hotel.PhotoBrowseActivity;
import com.weldavel.zzp.ui.activity.mine.publish.ArticleAnswerContentActivity;
import com.weldavel.zzp.ui.activity.mine.publish.ArticleContentActivity;
import com.weldavel.zzp.ui.activity.mine.publish.ArticleQuestionTitleActivity;
import com.weldavel.zzp.ui.activity.mine.publish.ArticleTitleActivity;
import com.weldavel.zzp.ui.activity.mine.publish.MyPublishActivity;
import com.weldavel.zzp.ui.activity.mine.publish.MyPublishArticleDetail2Activity;
import com.weldavel.zzp.ui.activity.mine.publish.MyPublishCommentDetailActivity;
import com.weldavel.zzp.ui.activity.mine.publish.MyPublishQuestionsDetail2Activity;
import com.weldavel.zzp.ui.activity.mine.publish.PublishArticleActivity;
import com.weldavel.zzp.ui.activity.mine.publish.WriteTitleActivity;
import com.weldavel.zzp.ui.activity.mine.release.MyReleaseActivity;
import com.weldavel.zzp.ui.activity.mine.release.ReleaseArticleActivity;
import com.weldavel.zzp.ui.activity.mine.release.ReleaseQuestionActivity;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Base64;

/** J24–J29 发布：写攻略（图片、草稿）、提问、回答、我的发布、我的评论和点评详情、旧的发布流程 */
@RunWith(RobolectricTestRunner.class)
public class PublishJobsTest {

    /**
     * JUnit makes a new test instance for each test, so each test gets its own server from this
     * field.
     */
    @Rule
    public final TestServer server = new TestServer();

    /**
     * Set only by signIn; post and review read user_id and token from it, so they fail with a
     * NullPointerException if signIn has not been called.
     */
    private JsonObject me;

    /** ButterKnife 的防连点是个静态开关，在主线程跑消息时才放开；上一个测试没跑完消息时它还关着 */
    @Before
    public void enableClicks() throws Exception {
        // The flag is private and static, so it is reached through reflection.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        // The null receiver is allowed because the field is static; true lets the next click
        // through.
        enabled.setBoolean(null, true);
    }

    /** 点 id 打开城市列表，选中宁波 */
    private static void pickCity(Activity activity, int id) {
        // The city list is only recorded as started, so the test answers it with a fixed city, id
        // 1, as if it had been picked.
        click(activity, id);
        Intent cities = next(activity, CityListActivity.class);
        shadowOf(activity).receiveResult(cities, Activity.RESULT_OK,
                new Intent().putExtra("city", "宁波").putExtra("city_id", "1"));
    }

    /** 相册里的一张图片 */
    private static Uri photo(String name) throws IOException {
        // The file goes in the app's cache directory; calling it again with the same name
        // overwrites the file.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A 40 × 30 bitmap compressed as JPEG at quality 90 gives a small file that decodes as
            // a real image.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return Uri.fromFile(file);
    }

    /** 图文列表第 position 段的 "+" → 弹出菜单里的 menuId（标题、正文、图片） */
    private static void insert(RecyclerView blocks, int position, int menuId) {
        // The view holder at that position must be bound, which needs the list laid out; otherwise
        // it is null and this throws.
        blocks.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.iv_add).performClick();
        // The add button opens a popup menu, taken here as the application's latest popup window.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(menuId).performClick();
    }

    /** 在 WriteTitleActivity 里写一段正文，带回给 activity */
    private static void write(Activity activity, String content) {
        // The block editor starts WriteTitleActivity; that intent is taken and opened.
        Intent intent = next(activity, WriteTitleActivity.class);
        WriteTitleActivity write = open(WriteTitleActivity.class, intent);
        type(write, R.id.et_content, content);
        click(write, R.id.tv_head_complite);
        // The writer's result code and data are handed back to the activity that started it.
        shadowOf(activity).receiveResult(intent, shadowOf(write).getResultCode(), shadowOf(write).getResultIntent());
        TestServer.idle();
    }

    private void signIn() throws IOException {
        me = server.signIn();
    }

    /** 直接向替身发请求，带上登录的 user_id、token */
    private JsonObject post(String path, String... nameValues) throws IOException {
        // Four slots are added for the sign-in pair: ("title", "x") becomes title, x, user_id, the
        // id, token, the token.
        String[] all = new String[nameValues.length + 4];
        System.arraycopy(nameValues, 0, all, 0, nameValues.length);
        all[nameValues.length] = "user_id";
        all[nameValues.length + 1] = me.get("user_id").getAsString();
        all[nameValues.length + 2] = "token";
        all[nameValues.length + 3] = me.get("token").getAsString();
        return server.post(path, all);
    }

    /**
     * Assumes the newest record is appended at the end of the array and that the array is not
     * empty.
     */
    private JsonObject last(String key) {
        JsonArray array = server.data().getAsJsonArray(key);
        return array.get(array.size() - 1).getAsJsonObject();
    }

    /** 已写好标题的攻略（草稿），回答它的 post_id */
    private String guide(String title) throws IOException {
        // post_article answers with the new post's post_id under info; the other fields match what
        // the title page sends.
        return post("/app/Postartise/post_article", "title", title, "tag", "美食", "type", "tourism", "city_id", "1")
                .getAsJsonObject("info").get("post_id").getAsString();
    }

    private String question(String title) throws IOException {
        // The answer endpoint's response is not used; the new question's post_id is read from the
        // last stored question.
        post("/app/Postartise/answer", "title", title, "details", "想去吃小吃", "tag", "美食", "city_id", "1");
        return last("questions").get("post_id").getAsString();
    }

    /** 我给订单 order_id 写过的一条点评（Order 评价的形状），回答它的 comment_id */
    private String review(String orderId, String content, String... photos) {
        // The comment_id is 9 followed by the order id, so 503 gives 9503; the record goes
        // straight into the server data, with no request.
        JsonObject c = new JsonObject();
        c.addProperty("comment_id", "9" + orderId);
        c.addProperty("user_id", me.get("user_id").getAsString());
        c.addProperty("order_id", orderId);
        c.addProperty("content", content);
        c.addProperty("score", "5");
        c.addProperty("room_name", "高级大床房");
        c.addProperty("create_time", "2025-03-13");
        JsonArray photo = new JsonArray();
        for (String p : photos) photo.add(p);
        c.add("photo", photo);
        server.data().getAsJsonArray("comments").add(c);
        return "9" + orderId;
    }

    /** 我的发布里当前可见那页的列表 */
    private static RecyclerView myList(MyPublishActivity activity) {
        // The page shown first is taken as fragment 0, and the list is looked up in that
        // fragment's view.
        return (RecyclerView) activity.getSupportFragmentManager().getFragments()
                .get(0).getView().findViewById(R.id.rv_travel_duides);
    }

    @Test
    public void j24WriteAndPublishTravelGuideWithCover() throws Exception {
        signIn();
        // Reading external storage is granted first so picking a cover from the gallery is not
        // blocked by the permission check.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        PublishArticleActivity hub = open(PublishArticleActivity.class);
        click(hub, R.id.tv_travel_guides);
        ArticleTitleActivity title = open(ArticleTitleActivity.class, next(hub, ArticleTitleActivity.class));
        type(title, R.id.et_title, "长沙三日游");
        pickCity(title, R.id.tv_loaction);
        click(title, R.id.iv_article_cover);
        Uri cover = photo("cover.jpg");
        // Answering the gallery pick makes the title page start the crop screen next.
        shadowOf(title).receiveResult(shadowOf(title).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(cover));
        Intent crop = shadowOf(title).getNextStartedActivity();
        // The crop intent must resolve to UCropActivity in the package manager.
        assertEquals(UCropActivity.class.getName(), title.getPackageManager().resolveActivity(crop, 0).activityInfo.name);
        // The crop screen is built once from that intent to check that it starts with it.
        open(UCropActivity.class, crop);
        // The crop result returns the same file as the cropped output Uri.
        shadowOf(title).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, cover));
        // idle lets the cover upload finish before the next step.
        TestServer.idle();
        type(title, R.id.et_input_tag, "美食");
        click(title, R.id.tv_add);
        click(title, R.id.tv_head_next);
        TestServer.idle();

        ArticleContentActivity content = open(ArticleContentActivity.class, next(title, ArticleContentActivity.class));
        RecyclerView rows = content.findViewById(R.id.rv_content);
        // Row 1 of the content list is itself a RecyclerView holding the text and picture blocks.
        RecyclerView blocks = (RecyclerView) rows.findViewHolderForAdapterPosition(1).itemView;
        // A text block is inserted after block 0 through the add menu.
        insert(blocks, 0, R.id.rl_content);
        write(content, "第一天去岳麓山");
        // The written text lands in block 1, right after block 0.
        assertEquals("第一天去岳麓山", text(blocks.findViewHolderForAdapterPosition(1).itemView, R.id.tv_content));
        // Saving a draft first, then publishing, each followed by idle so its request finishes.
        click(content, R.id.tv_save);
        TestServer.idle();
        click(content, R.id.tv_publish);
        TestServer.idle();
        assertEquals("发表成功", ShadowToast.getTextOfLatestToast());
        Intent mine = next(content, MyPublishActivity.class);
        // Publishing a guide opens my publish on page 0.
        assertEquals(0, mine.getIntExtra("mPage", -1));

        MyPublishActivity list = open(MyPublishActivity.class, mine);
        RecyclerView rv = myList(list);
        assertEquals(1, rv.getAdapter().getItemCount());
        assertEquals("长沙三日游", text(rv.findViewHolderForAdapterPosition(0).itemView, R.id.tv_title).trim());
        JsonObject g = last("guides");
        // The guide's cover is stored as a URL under the server's upload path.
        assertTrue(g.get("pic").getAsString().startsWith(server.server.url() + "/upload/"));
        // The uploads map holds an entry for that exact URL, so the cover file really reached the
        // server.
        assertTrue(server.data().getAsJsonObject("uploads").has(g.get("pic").getAsString()));
        // The guide appears in the public strategy list read from the server.
        assertTrue(server.post("/app/ArticleList/strategy_tourism").toString().contains("长沙三日游"));
    }

    @Test
    public void j24DraftIsResumedFromTheHub() throws Exception {
        signIn();
        String postId = guide("凤凰古城");
        // The draft flag 0 keeps the guide a draft with one text block; in j27 the flag 1 puts it
        // in my publish list.
        post("/app/Postartise/post_list", "post_id", postId, "list", "[{\"content\":\"沱江夜景\"}]", "draft", "0");
        PublishArticleActivity hub = open(PublishArticleActivity.class);
        click(hub, R.id.tv_travel_guides);
        Intent intent = next(hub, ArticleTitleActivity.class);
        // The hub hands the open draft's post_id to the title page under the tourism extra.
        assertEquals(postId, intent.getStringExtra("tourism"));
        ArticleTitleActivity title = open(ArticleTitleActivity.class, intent);
        // The title page loads the draft's title from the server.
        assertEquals("凤凰古城", text(title.getWindow().getDecorView(), R.id.et_title));
        // A second draft of hotel type is made so each fab button can be checked against its own
        // draft.
        post("/app/Postartise/post_article", "title", "江边民宿", "tag", "美食", "type", "hotel", "city_id", "1");
        FoundMoreActivity more = open(FoundMoreActivity.class);
        // Each fab button of the more page opens the title page with the draft of its own type.
        click(more, R.id.fab_travel);
        TestServer.idle();
        assertEquals("凤凰古城", text(open(ArticleTitleActivity.class, next(more, ArticleTitleActivity.class)).getWindow().getDecorView(), R.id.et_title));
        click(more, R.id.fab_hotel);
        TestServer.idle();
        assertEquals("江边民宿", text(open(ArticleTitleActivity.class, next(more, ArticleTitleActivity.class)).getWindow().getDecorView(), R.id.et_title));
    }

    @Test
    public void j25AskQuestion() throws Exception {
        signIn();
        ArticleQuestionTitleActivity ask = open(ArticleQuestionTitleActivity.class);
        type(ask, R.id.et_title, "长沙有什么好吃的？");
        pickCity(ask, R.id.tv_loaction);
        type(ask, R.id.et_content, "周末去两天");
        type(ask, R.id.et_input_tag, "美食");
        click(ask, R.id.tv_add);
        click(ask, R.id.tv_head_next);
        TestServer.idle();
        Intent mine = next(ask, MyPublishActivity.class);
        // Asking a question opens my publish on page 2.
        assertEquals(2, mine.getIntExtra("mPage", -1));

        MyPublishActivity list = open(MyPublishActivity.class, mine);
        RecyclerView rv = myList(list);
        assertEquals("长沙有什么好吃的？", text(rv.findViewHolderForAdapterPosition(0).itemView, R.id.tv_title));
        // The question tab's header, two levels above the list, counts one question.
        assertEquals("我的提问(1)", text(((View) rv.getParent().getParent()), R.id.mine_publish_article_tv));
        // The question appears in the public answer list read from the server.
        assertTrue(server.post("/app/ArticleList/strategy_answer").toString().contains("长沙有什么好吃的？"));
    }

    @Test
    public void j26AnswerQuestionWithPictureAndText() throws Exception {
        signIn();
        // The question is made through the server first, so there is a post_id to answer.
        String postId = question("岳麓山怎么去？");
        Intent intent = new Intent().putExtra("post_id", postId).putExtra("title", "岳麓山怎么去？");
        ArticleAnswerContentActivity answer = open(ArticleAnswerContentActivity.class, intent);
        final RecyclerView blocks = answer.findViewById(R.id.rv_content);
        // The picture entry of the menu starts a gallery pick, which is answered with a real JPEG.
        insert(blocks, 0, R.id.rl_cammer);
        shadowOf(answer).receiveResult(shadowOf(answer).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(photo("road.jpg")));
        // The picture block is added asynchronously, so waitFor keeps checking until the list
        // holds two blocks.
        TestServer.waitFor(() -> blocks.getAdapter().getItemCount() == 2);
        // The text block goes after the picture, at position 1.
        insert(blocks, 1, R.id.rl_content);
        write(answer, "坐地铁2号线");
        // A fresh login for the account is made outside the app before the first reply; signIn is
        // then run again before the reply that must succeed.
        server.post("/app/Login/login", "mobile", "13800000000", "password", "123456");
        click(answer, R.id.tv_reply);
        TestServer.idle();
        signIn();
        click(answer, R.id.tv_reply);
        TestServer.idle();
        // Only the second reply is expected to succeed, finish the page and return RESULT_OK.
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(answer).getResultCode());
        assertTrue(answer.isFinishing());
        // The stored answer must hold both the text and an uploaded picture URL.
        String contents = last("comments").get("contents").getAsString();
        assertTrue(contents.contains("坐地铁2号线") && contents.contains("/upload/"));
    }

    @Test
    public void j27OpenAndDeleteMyGuide() throws Exception {
        signIn();
        String postId = guide("橘子洲烟花");
        post("/app/Postartise/post_list", "post_id", postId, "list", "[{\"content\":\"周六晚上\"}]", "draft", "1");
        // An empty intent opens my publish on its default page, the guides list.
        MyPublishActivity list = open(MyPublishActivity.class, new Intent());
        RecyclerView rv = myList(list);
        View row = rv.findViewHolderForAdapterPosition(0).itemView;
        // Tapping the row opens the guide's detail marked with travelType.
        row.findViewById(R.id.ll_item_layout).performClick();
        Intent detail = next(list, GuidesDetailActivity.class);
        assertEquals(postId, detail.getStringExtra("post_id"));
        assertEquals("travelType", detail.getStringExtra("jump_type"));

        // The row's delete button shows a confirm dialog, and confirming sends the delete.
        row.findViewById(R.id.btnDelete).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.bt_comfirm).performClick();
        TestServer.idle();
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // The row leaves the adapter once the delete answer comes back.
        assertEquals(0, rv.getAdapter().getItemCount());
        // The guide must also be gone from the server's stored guides.
        for (JsonElement e : server.data().getAsJsonArray("guides")) {
            assertFalse(postId.equals(e.getAsJsonObject().get("post_id").getAsString()));
        }
    }

    @Test
    public void j27MyAnswerShowsBothPictures() throws Exception {
        signIn();
        // Two picture URLs under the server's upload path.
        String[] pics = {server.server.url() + "/upload/a.jpg", server.server.url() + "/upload/b.jpg"};
        // Each URL is seeded in uploads with the Base64 of a real JPEG so the app can load both
        // pictures.
        for (String pic : pics) server.data().getAsJsonObject("uploads").addProperty(pic,
                Base64.getEncoder().encodeToString(Files.readAllBytes(new File(photo("a.jpg").getPath()).toPath())));
        // The answer holds two image blocks and a text block, with type yes as for an answer.
        post("/app/Postartise/comments_reply", "post_id", question("天心阁怎么去？"), "parent_id", "", "comment_id", "", "type", "yes",
                "contents", "[{\"img\":\"" + pics[0] + "\"},{\"img\":\"" + pics[1] + "\"},{\"content\":\"坐公交\"}]");
        RecyclerView rv = myList(open(MyPublishActivity.class, new Intent().putExtra("mPage", 2)));
        ((View) rv.getParent().getParent()).findViewById(R.id.mine_publish_comment_tv).performClick();
        TestServer.idle();
        final View row = rv.findViewHolderForAdapterPosition(0).itemView;
        // Images load asynchronously, so waitFor keeps checking until both image views have a
        // drawable.
        TestServer.waitFor(() -> ((ImageView) row.findViewById(R.id.iv_1)).getDrawable() != null
                && ((ImageView) row.findViewById(R.id.iv_2)).getDrawable() != null);
    }

    @Test
    public void j28MyCommentOnAGuide() throws Exception {
        signIn();
        String postId = guide("天心阁");
        post("/app/Postartise/post_list", "post_id", postId, "list", "[{\"content\":\"古城墙\"}]", "draft", "1");
        // A comment on a guide is sent as plain text, not as a block list.
        post("/app/Postartise/comments_reply", "post_id", postId, "parent_id", "", "comment_id", "", "contents", "值得一去");
        // The newest stored comment gives the reply_id the detail page is opened with.
        String replyId = last("comments").get("reply_id").getAsString();
        MyPublishArticleDetail2Activity detail = open(MyPublishArticleDetail2Activity.class, new Intent().putExtra("reply_id", replyId));
        assertEquals("天心阁", text(detail.getWindow().getDecorView(), R.id.article_detail_title_tv));
        assertEquals("值得一去", text(detail.getWindow().getDecorView(), R.id.mine_publish_detail_mine_content_tv));
        // Tapping the title opens the guide's detail with the same post_id.
        click(detail, R.id.article_detail_title_tv);
        assertEquals(postId, next(detail, GuidesDetailActivity.class).getStringExtra("post_id"));
    }

    @Test
    public void j28MyAnswerToAQuestion() throws Exception {
        signIn();
        String postId = question("臭豆腐哪家好？");
        post("/app/Postartise/comments_reply", "post_id", postId, "parent_id", "", "comment_id", "",
                "contents", "[{\"content\":\"坡子街\"}]", "type", "yes");
        // The newest stored comment gives the answer's reply_id.
        String replyId = last("comments").get("reply_id").getAsString();
        MyPublishQuestionsDetail2Activity detail = open(MyPublishQuestionsDetail2Activity.class, new Intent().putExtra("reply_id", replyId));
        assertEquals("臭豆腐哪家好？", text(detail.getWindow().getDecorView(), R.id.mine_publish_detail_title_tv));
        assertEquals("测试用户", text(detail.getWindow().getDecorView(), R.id.mine_publish_detail_mine_name_tv));
        // Tapping the title opens the question's detail with the same post_id.
        click(detail, R.id.mine_publish_detail_title_tv);
        assertEquals(postId, next(detail, QuestionsDetailActivity.class).getStringExtra("post_id"));
    }

    @Test
    public void j28MyHotelReview() throws Exception {
        signIn();
        // The review carries two relative photo paths.
        String commentId = review("503", "房间干净，早餐丰富", "upload/comment/1.jpg", "upload/comment/2.jpg");
        MyPublishCommentDetailActivity detail = open(MyPublishCommentDetailActivity.class, new Intent().putExtra("comment_id", commentId));
        View root = detail.getWindow().getDecorView();
        JsonObject order = null;
        // The expected texts are built from the stored order 503, not written out by hand.
        for (JsonElement e : server.data().getAsJsonArray("orders")) {
            if ("503".equals(e.getAsJsonObject().get("order_id").getAsString())) order = e.getAsJsonObject();
        }
        assertEquals(order.get("hotel_name").getAsString(), text(root, R.id.publish_comment_detail_hotel_name_tv));
        // The stay line joins check-in and check-out time, the nights and the rooms, in the form
        // start至end N晚/M间.
        assertEquals(order.get("stime").getAsString() + "至" + order.get("ltime").getAsString() + order.get("time_num").getAsString()
                + "晚/" + order.get("num").getAsString() + "间", text(root, R.id.publish_comment_detail_hotel_time_tv));
        assertEquals("房间干净，早餐丰富", text(root, R.id.publish_comment_detail_comment_content));
        GridView photos = detail.findViewById(R.id.publish_comment_detail_gv);
        // Tapping the second photo opens the browser at position 1 with both photos.
        photos.performItemClick(photos.getAdapter().getView(1, null, photos), 1, 1);
        Intent browse = next(detail, PhotoBrowseActivity.class);
        assertEquals(1, browse.getIntExtra("position", -1));
        assertEquals(2, browse.getStringArrayListExtra("photos").size());
    }

    @Test
    public void j29ReleaseQuestionWithHtmlEditor() throws Exception {
        signIn();
        MyReleaseActivity menu = open(MyReleaseActivity.class);
        click(menu, R.id.release_questions_tv);
        ReleaseQuestionActivity release = open(ReleaseQuestionActivity.class, next(menu, ReleaseQuestionActivity.class));
        pickCity(release, R.id.rl_city);
        type(release, R.id.et_title, "橘子洲怎么玩？");
        type(release, R.id.et_tag, "景点");
        click(release, R.id.tv_content);
        Intent editor = next(release, FoundHtmlEditActivity.class);
        // The HTML editor is told it edits a question.
        assertTrue(editor.getBooleanExtra("isQuestion", false));
        // The editor's HTML result is fed back; the content button then shows it is done.
        shadowOf(release).receiveResult(editor, Activity.RESULT_OK, new Intent().putExtra("htmlStr", "<p>要玩一整天吗？</p>"));
        assertEquals("已完成", text(release.getWindow().getDecorView(), R.id.tv_content));
        click(release, R.id.tv_upload);
        TestServer.idle();
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        // Uploading publishes the question and closes the page.
        assertTrue(release.isFinishing());
        assertEquals("橘子洲怎么玩？", last("questions").get("title").getAsString());
        // 文章：默认显示的城市没有 id，先要选城市；裁剪没做完就没有封面
        ReleaseArticleActivity article = open(ReleaseArticleActivity.class);
        click(article, R.id.tv_content);
        // The city shown by default has no id, so opening the editor is refused until a city is
        // picked.
        assertEquals("请先选择城市", ShadowToast.getTextOfLatestToast());
        pickCity(article, R.id.rl_city);
        // Request 1001 returns with null data, so no cover is set.
        shadowOf(article).callOnActivityResult(1001, Activity.RESULT_OK, null);
        type(article, R.id.et_title, "长沙三日游");
        type(article, R.id.et_tag, "美食");
        click(article, R.id.tv_content);
        // With city, title and tag set, the missing cover is now what stops it.
        assertEquals("请先选择封面图片", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void guideNeedsACover() throws Exception {
        signIn();
        // An empty tourism extra starts a new guide instead of resuming a draft; the type goes
        // under the extra name as spelled here.
        ArticleTitleActivity title = open(ArticleTitleActivity.class,
                new Intent().putExtra("tourism", "").putExtra("acticityType", "tourism"));
        type(title, R.id.et_title, "长沙三日游");
        pickCity(title, R.id.tv_loaction);
        type(title, R.id.et_input_tag, "美食");
        click(title, R.id.tv_add);
        click(title, R.id.tv_head_next);
        TestServer.idle();
        assertEquals("封面不能为空", ShadowToast.getTextOfLatestToast());
        // Without a cover the title page starts no further screen.
        assertNull(shadowOf(title).getNextStartedActivity());
    }
}
