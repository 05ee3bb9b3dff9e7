/*
 * Exercises the discovery area end to end with Robolectric against a TestServer rule whose data()
 * JSON holds comments, guides, users and sms records. Tests act through the statically imported
 * TestServer helpers and assert on toasts, started intents and that data. Some tests first seed
 * the data by posting to the server or appending cloned JSON rows. Calls to pause().resume() on an
 * ActivityController stand for coming back to a screen, to check what it reloads.
 */
package com.weldavel.zzp;

import static com.weldavel.zzp.TestServer.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.weldavel.zzp.entity.test.remote.NewsEntity;
import com.weldavel.zzp.ui.activity.found.CityListActivity;
import com.weldavel.zzp.ui.activity.found.CityListSearchActivity;
import com.weldavel.zzp.ui.activity.found.FoundAllReplyActivity;
import com.weldavel.zzp.ui.activity.found.FoundDetailActivity;
import com.weldavel.zzp.ui.activity.found.FoundHtmlEditActivity;
import com.weldavel.zzp.ui.activity.found.FoundMoreActivity;
import com.weldavel.zzp.ui.activity.found.GuidesDetailActivity;
import com.weldavel.zzp.ui.activity.found.GuidesDetailCommentInfoActivity;
import com.weldavel.zzp.ui.activity.found.QuestionsDetailActivity;
import com.weldavel.zzp.ui.activity.found.QuestionsReplyDetailInfoActivity;
import com.weldavel.zzp.ui.activity.MainActivity;
import com.weldavel.zzp.ui.activity.hotel.HotelListActivity;
import com.weldavel.zzp.ui.fragment.found.FoundDetailNewsFragment;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J17–J23：发现首页、攻略、问答、评论 */
@RunWith(RobolectricTestRunner.class)
public class FoundJobsTest {

    /**
     * JUnit builds a new test instance per method, so each test gets its own TestServer object.
     */
    @Rule
    public final TestServer server = new TestServer();

    /**
     * FoundMoreActivity keeps its city and keyword filters in static fields, which outlive any one
     * activity in the test JVM. j18 sets both, so they are cleared before every test.
     */
    @Before
    public void clearFilters() {
        FoundMoreActivity.cityId = "";
        FoundMoreActivity.keyword = "";
    }

    /** J17 发现首页：各栏目来自服务端，点攻略打开详情，"更多"打开更多页 */
    @Test
    public void j17_foundHomeShowsSectionsAndOpensThem() {
        MainActivity host = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(host, R.id.main_tab_found);
        String shown = shown(host);
        assertTrue(shown.contains("宁波三日游：老外滩与天一阁"));
        assertTrue(shown.contains("住在江边：老外滩民宿体验"));
        assertTrue(shown.contains("宁波有什么必吃的小吃？"));
        assertTrue(shown.contains("宁波三江口大酒店"));

        // Tapping a guide must pass its post_id and the travelType jump type, the same pair j20
        // opens GuidesDetailActivity with.
        tap(host, "西湖一日骑行");
        Intent guide = shadowOf(host).getNextStartedActivity();
        assertEquals(GuidesDetailActivity.class.getName(), guide.getComponent().getClassName());
        assertEquals("102", guide.getStringExtra("post_id"));
        assertEquals("travelType", guide.getStringExtra("jump_type"));

        // The questions "more" link passes found=2, which is how j19 opens the questions list
        // directly.
        host.findViewById(R.id.found_question_more_ll).performClick();
        Intent more = shadowOf(host).getNextStartedActivity();
        assertEquals(FoundMoreActivity.class.getName(), more.getComponent().getClassName());
        assertEquals(2, more.getIntExtra("found", 0));

        tap(host, "杭州");
        assertEquals(HotelListActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        // The hotel list must show the Hangzhou hotel and not the Ningbo hotel the home page
        // showed.
        String hotels = shown(open(HotelListActivity.class));
        assertTrue(hotels.contains("西湖湖畔度假酒店") && !hotels.contains("宁波三江口大酒店"));
    }

    /** J18 攻略按城市（城市列表）和关键字（热门搜索页）筛选 */
    @Test
    public void j18_guidesFilteredByCityAndKeyword() {
        FoundMoreActivity more = open(FoundMoreActivity.class);
        // The first shown call and the idle let the list fill before the second call reads the
        // text. The same pattern repeats after each filter change.
        shown(more);
        TestServer.idle();
        String shown = shown(more);
        assertTrue(shown.contains("宁波三日游：老外滩与天一阁"));
        assertTrue(shown.contains("西湖一日骑行"));

        click(more, R.id.rl_change_city);
        Intent pick = shadowOf(more).getNextStartedActivity();
        assertEquals(CityListActivity.class.getName(), pick.getComponent().getClassName());
        // receiveResult hands the city picker's answer, Hangzhou with city_id 2, to the request
        // the page started.
        shadowOf(more).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("city", "杭州").putExtra("city_id", "2"));
        shown(more);
        TestServer.idle();
        shown = shown(more);
        assertEquals("杭州", ((TextView) more.findViewById(R.id.tv_all)).getText().toString());
        assertTrue(shown.contains("西湖一日骑行"));
        assertFalse(shown.contains("宁波三日游：老外滩与天一阁"));
        more.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));

        // The search screen is opened from the intent the page itself started, and its result
        // intent is handed back the same way.
        click(more, R.id.iv_search);
        Intent searchIntent = shadowOf(more).getNextStartedActivity();
        CityListSearchActivity search = open(CityListSearchActivity.class, searchIntent);
        assertTrue(shown(search).contains("宁波"));
        type(search, R.id.search_key_word_search_et, "民宿");
        click(search, R.id.search_key_word_search_tv);
        shadowOf(more).receiveResult(searchIntent, Activity.RESULT_OK, shadowOf(search).getResultIntent());
        ((ViewPager) more.findViewById(R.id.viewpager)).setCurrentItem(1);
        shown(more);
        TestServer.idle();
        shown = shown(more);
        // Both filters apply together: the Hangzhou homestay post shows, the keyword drops the
        // cycling guide, and the city drops the Ningbo homestay post.
        assertTrue(shown.contains("西湖边的民宿"));
        assertFalse(shown.contains("西湖一日骑行"));
        assertFalse(shown.contains("住在江边：老外滩民宿体验"));
    }

    /** J19 问答列表：问题和第一条回答，点开问答详情 */
    @Test
    public void j19_questionsListOpensQuestion() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FoundMoreActivity.class).putExtra("found", 2);
        FoundMoreActivity more = Robolectric.buildActivity(FoundMoreActivity.class, intent).setup().get();
        shown(more);
        TestServer.idle();
        String shown = shown(more);
        assertTrue(shown.contains("宁波有什么必吃的小吃？"));
        assertTrue(shown.contains("汤圆和年糕一定要吃。") && !shown.contains("第一次去宁波，求推荐。"));
        // The expected id 202 differs from the 201 that j21 opens for the Ningbo snack question,
        // so the click must map to the tapped row.
        tap(more, "西湖骑行从哪里出发比较好？");
        Intent next = shadowOf(more).getNextStartedActivity();
        assertEquals(QuestionsDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("202", next.getStringExtra("post_id"));
    }

    /** J21 问答详情：回复一条回答，进回复页看到它 */
    @Test
    public void j21_readQuestionReplyToAnswer() throws Exception {
        // Replying needs a signed-in user.
        server.signIn();
        QuestionsDetailActivity question = open(QuestionsDetailActivity.class, "post_id", "201");
        String shown = shown(question);
        assertTrue(shown.contains("宁波有什么必吃的小吃？"));
        assertTrue(shown.contains("汤圆和年糕一定要吃。"));
        tap(question, "回复");
        type(question, R.id.et_content, "我也爱吃年糕");
        // The lookup is scoped to the edit bar, so the click hits that bar's tv_reply.
        question.findViewById(R.id.rl_edit_content).findViewById(R.id.tv_reply).performClick();
        TestServer.idle();
        assertEquals("回复成功", ShadowToast.getTextOfLatestToast());

        // After the new reply the answer shows 2 replies, and tapping that text opens the reply
        // thread.
        tap(question, "2条回复");
        Intent next = shadowOf(question).getNextStartedActivity();
        assertEquals(QuestionsReplyDetailInfoActivity.class.getName(), next.getComponent().getClassName());
        QuestionsReplyDetailInfoActivity thread = open(QuestionsReplyDetailInfoActivity.class, next);
        shown = shown(thread);
        assertTrue(shown.contains("好的，谢谢"));
        assertTrue(shown.contains("我也爱吃年糕"));

        // 回过一条回复后，下一条回给整条回答
        tap(thread, "好的，谢谢");
        type(thread, R.id.et_content, "不客气");
        click(thread, R.id.tv_reply);
        type(thread, R.id.et_content, "再补充一句");
        click(thread, R.id.tv_reply);
        // The last two stored comments are the two sends. The first carries 304 from the tapped
        // reply; the second has an empty comment_id.
        JsonArray comments = server.data().getAsJsonArray("comments");
        assertEquals("304", comments.get(comments.size() - 2).getAsJsonObject().get("comment_id").getAsString());
        assertEquals("", comments.get(comments.size() - 1).getAsJsonObject().get("comment_id").getAsString());
        // 回答取不到时点回复不崩
        QuestionsReplyDetailInfoActivity gone = open(QuestionsReplyDetailInfoActivity.class, "post_id", "201", "parent_id", "999");
        type(gone, R.id.et_content, "好");
        click(gone, R.id.tv_reply);
    }

    /** J20 读攻略，点赞，评论，进评论的回复页回复 */
    @Test
    public void j20_readGuideLikeCommentAndReply() throws Exception {
        // The token is kept for the direct server post below.
        String token = server.signIn().get("token").getAsString();
        GuidesDetailActivity guide = open(GuidesDetailActivity.class, "post_id", "101", "jump_type", "travelType");
        String shown = shown(guide);
        assertTrue(shown.contains("宁波三日游：老外滩与天一阁"));
        assertTrue(shown.contains("写得很详细，收藏了"));

        click(guide, R.id.food_view_detail_zan_iv);
        assertEquals("点赞成功", ShadowToast.getTextOfLatestToast());
        assertEquals("1", ((TextView) guide.findViewById(R.id.food_view_detail_zan_tv)).getText().toString());

        type(guide, R.id.et_content, "很有用，谢谢");
        // Scoped to the foot bar, as in j21, so the click hits that bar's tv_reply.
        guide.findViewById(R.id.fl_foot_bar).findViewById(R.id.tv_reply).performClick();
        TestServer.idle();
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        assertTrue(shown(guide).contains("很有用，谢谢"));

        tap(guide, "1条回复");
        Intent next = shadowOf(guide).getNextStartedActivity();
        assertEquals(GuidesDetailCommentInfoActivity.class.getName(), next.getComponent().getClassName());
        // A reply is written straight to the server under parent 301 before the thread screen is
        // built from the intent, so the screen loads with this extra entry.
        server.post("/app/Postartise/comments_reply", "post_id", "101", "parent_id", "301", "comment_id", "302",
                "contents", "回复小周", "user_id", "1", "token", token);
        GuidesDetailCommentInfoActivity thread = open(GuidesDetailCommentInfoActivity.class, next);
        assertTrue(shown(thread).contains("谢谢支持！"));
        type(thread, R.id.et_content, "我也去过");
        click(thread, R.id.tv_reply);
        assertEquals("回复成功", ShadowToast.getTextOfLatestToast());
        assertTrue(shown(thread).contains("我也去过"));
        // The reply just sent is deleted through the confirm dialog. Afterwards the row at adapter
        // position 1 must hide its target-name view.
        tap(thread, "删除");
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_comfirm).performClick();
        TestServer.idle();
        shown(thread);
        View row = ((RecyclerView) thread.findViewById(R.id.rv_comment_list)).findViewHolderForAdapterPosition(1).itemView;
        assertEquals(View.GONE, row.findViewById(R.id.tv_taget_name).getVisibility());

        // Same one-shot target as in j21: A goes to the tapped reply and B to the whole comment,
        // so the last comment_id is empty.
        tap(thread, "谢谢支持！");
        type(thread, R.id.et_content, "A");
        click(thread, R.id.tv_reply);
        type(thread, R.id.et_content, "B");
        click(thread, R.id.tv_reply);
        JsonArray comments = server.data().getAsJsonArray("comments");
        assertEquals("", comments.get(comments.size() - 1).getAsJsonObject().get("comment_id").getAsString());
        // 自己的评论下，别人的回复可以回
        String mine = "";
        // Finds the reply_id of the comment this user wrote above, to use as the parent of a
        // cloned entry.
        for (int i = 0; i < comments.size(); i++) {
            JsonObject c = comments.get(i).getAsJsonObject();
            if ("很有用，谢谢".equals(c.get("contents").getAsString())) mine = c.get("reply_id").getAsString();
        }
        // deepCopy leaves row 1 itself unchanged. The copy keeps row 1's other fields but becomes
        // reply 399, with new text, under that comment.
        JsonObject other = comments.get(1).getAsJsonObject().deepCopy();
        other.addProperty("reply_id", "399");
        other.addProperty("parent_id", mine);
        other.addProperty("contents", "同感");
        comments.add(other);
        // The thread of the user's own comment must allow replying to the added entry.
        GuidesDetailCommentInfoActivity own = open(GuidesDetailCommentInfoActivity.class, "post_id", "101", "parent_id", mine);
        tap(own, "同感");
        type(own, R.id.et_content, "谢谢");
        click(own, R.id.tv_reply);
        assertEquals("回复成功", ShadowToast.getTextOfLatestToast());
        // 攻略已不在：分享点了不崩
        GuidesDetailActivity gone = open(GuidesDetailActivity.class, "post_id", "999", "jump_type", "travelType");
        assertEquals("文章不存在", ShadowToast.getTextOfLatestToast());
        click(gone, R.id.iv_share);
    }

    /** J22 全部评论：打开编辑器写一条，发表后回到列表能看到 */
    @Test
    public void j22_allCommentsAddOneThroughEditor() throws Exception {
        server.signIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FoundAllReplyActivity.class).putExtra("post_id", "101").putExtra("num", "2");
        ActivityController<FoundAllReplyActivity> controller = Robolectric.buildActivity(FoundAllReplyActivity.class, intent).setup();
        FoundAllReplyActivity all = controller.get();
        TestServer.idle();
        assertTrue(shown(all).contains("写得很详细，收藏了"));
        // onLoadMore is called directly with a null argument. idleFor then runs main-looper tasks
        // due within two seconds, so a delayed load can finish.
        all.onLoadMore(null);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        TestServer.idle();
        click(all, R.id.food_view_detail_reply_tv);
        Intent next = shadowOf(all).getNextStartedActivity();
        assertEquals(FoundHtmlEditActivity.class.getName(), next.getComponent().getClassName());

        FoundHtmlEditActivity editor = Robolectric.buildActivity(FoundHtmlEditActivity.class, next).setup().get();
        // onTextChange is called directly to supply the HTML the editor publishes.
        editor.onTextChange("<b>好文，收藏</b>");
        click(editor, R.id.iv_get_html);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        assertTrue(editor.isFinishing());

        // Pause and resume stand for returning to the list, which must then show the new comment's
        // text.
        controller.pause().resume();
        TestServer.idle();
        assertTrue(shown(all).contains("好文，收藏"));
    }

    /** J23 景点资讯：按关键字列出，点一行打开攻略；返回后重载第 1 页，点的就是显示的那一行 */
    @Test
    public void j23_sceneryListByKeywordOpensGuide() {
        // Ten copies of the first guide are appended with post_ids 901 to 910 and new titles, so
        // the list has enough rows for paging.
        JsonArray guides = server.data().getAsJsonArray("guides");
        for (int i = 1; i <= 10; i++) {
            JsonObject guide = guides.get(0).getAsJsonObject().deepCopy();
            guide.addProperty("post_id", String.valueOf(900 + i));
            guide.addProperty("title", "鼓浪屿慢行 第" + i + "站");
            guides.add(guide);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FoundDetailActivity.class).putExtra("keyword", "西湖");
        ActivityController<FoundDetailActivity> controller = Robolectric.buildActivity(FoundDetailActivity.class, intent).setup();
        FoundDetailActivity news = controller.get();
        TestServer.idle();
        ListView list = (ListView) news.findViewById(R.id.found_detail_news_fl_lv);
        // The keyword search returns one row, the cycling guide with post_id 102.
        assertEquals(1, list.getAdapter().getCount());
        assertTrue(shown(news).contains("西湖一日骑行"));
        // performItemClick with a null view and position 0 runs the list's item-click handler as a
        // tap on the first row would.
        list.performItemClick(null, 0, 0);
        Intent next = shadowOf(news).getNextStartedActivity();
        assertEquals(GuidesDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("102", next.getStringExtra("post_id"));

        // After resume the first page is reloaded and now holds 10 rows. A click on row 0 must
        // therefore send the post_id of the row displayed there, not of the earlier one.
        controller.pause().resume();
        TestServer.idle();
        assertEquals(10, list.getAdapter().getCount());
        list.performItemClick(null, 0, 0);
        NewsEntity.InfoBean row = (NewsEntity.InfoBean) list.getAdapter().getItem(0);
        assertEquals(row.getPost_id(), shadowOf(news).getNextStartedActivity().getStringExtra("post_id"));

        ((FoundDetailNewsFragment) news.getSupportFragmentManager().findFragmentById(R.id.fl_news)).onLoadMore(null);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        TestServer.idle();
        // Loading more adds 2 rows, for 12 in all.
        assertEquals(12, list.getAdapter().getCount());
        // Another resume reloads page 1, and every post_id must appear once. HashSet.add returns
        // false on a repeat, so rows appended onto the old ones would fail here.
        controller.pause().resume();
        TestServer.idle();
        Set<String> ids = new HashSet<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            assertTrue(ids.add(((NewsEntity.InfoBean) list.getAdapter().getItem(i)).getPost_id()));
        }
    }

    /** 删除自己的评论：确认后这一行消失，服务端也没有了 */
    @Test
    public void deletingMyCommentRemovesIt() throws Exception {
        // The comment is posted directly with an empty parent_id, using the token of the first
        // stored user as read after signIn.
        server.signIn();
        server.post("/app/Postartise/comments_reply", "post_id", "101", "parent_id", "", "contents", "删掉这条",
                "user_id", "1", "token", server.data().getAsJsonArray("users").get(0).getAsJsonObject().get("token").getAsString());
        GuidesDetailActivity guide = open(GuidesDetailActivity.class, "post_id", "101");
        assertTrue(shown(guide).contains("删掉这条"));
        tap(guide, "删除");
        // Confirming in the dialog must remove the row on screen and every trace of its text from
        // the stored comments.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.bt_comfirm).performClick();
        TestServer.idle();
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertFalse(shown(guide).contains("删掉这条"));
        assertFalse(server.data().getAsJsonArray("comments").toString().contains("删掉这条"));
    }

    /** 未登录不能评论，空评论不发 */
    @Test
    public void commentNeedsSignInAndText() throws Exception {
        GuidesDetailActivity guide = open(GuidesDetailActivity.class, "post_id", "101");
        type(guide, R.id.et_content, "路过");
        guide.findViewById(R.id.fl_foot_bar).findViewById(R.id.tv_reply).performClick();
        TestServer.idle();
        // Before signIn the send is refused with a not-signed-in toast; afterwards an empty text
        // gets its own toast.
        assertEquals("您尚未登录哦", ShadowToast.getTextOfLatestToast());
        server.signIn();
        type(guide, R.id.et_content, "");
        guide.findViewById(R.id.fl_foot_bar).findViewById(R.id.tv_reply).performClick();
        TestServer.idle();
        assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
        // The comments array must still hold 4 entries, so neither attempt reached the stored
        // data.
        assertEquals(4, server.data().getAsJsonArray("comments").size());
    }
}
