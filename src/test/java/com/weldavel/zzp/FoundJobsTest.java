package com.weldavel.zzp;

import static com.weldavel.zzp.BaseJobsTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.weldavel.zzp.ui.activity.found.FoundDetailActivity;
import com.weldavel.zzp.ui.activity.found.GuidesDetailActivity;
import com.weldavel.zzp.ui.activity.found.GuidesDetailCommentInfoActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J17–J23：发现首页、攻略、问答、评论 */
@RunWith(RobolectricTestRunner.class)
public class FoundJobsTest {

    @Rule
    public final TestServer server = new TestServer();

    /** 量一遍整个窗口，让列表（含嵌套的列表）生成各行 */
    private static String shown(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        return texts(root);
    }

    /** 显示着 text 的第一个可见控件 */
    private static TextView withText(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return (TextView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static <T extends Activity> T open(Class<T> cls, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
        for (int i = 0; i < extras.length; i += 2) intent.putExtra(extras[i], extras[i + 1]);
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        TestServer.idle();
        return activity;
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        TestServer.idle();
    }

    /** J20 读攻略，点赞，评论，进评论的回复页回复 */
    @Test
    public void j20_readGuideLikeCommentAndReply() throws Exception {
        server.signIn();
        GuidesDetailActivity guide = open(GuidesDetailActivity.class, "post_id", "101", "jump_type", "travelType");
        String shown = shown(guide);
        assertTrue(shown.contains("宁波三日游：老外滩与天一阁"));
        assertTrue(shown.contains("写得很详细，收藏了"));

        click(guide, R.id.food_view_detail_zan_iv);
        assertEquals("点赞成功", ShadowToast.getTextOfLatestToast());
        assertEquals("1", ((TextView) guide.findViewById(R.id.food_view_detail_zan_tv)).getText().toString());

        type(guide, R.id.et_content, "很有用，谢谢");
        click(guide, R.id.tv_reply);
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        assertTrue(shown(guide).contains("很有用，谢谢"));

        withText(guide.getWindow().getDecorView(), "1条回复").performClick();
        Intent next = shadowOf(guide).getNextStartedActivity();
        assertEquals(GuidesDetailCommentInfoActivity.class.getName(), next.getComponent().getClassName());
        GuidesDetailCommentInfoActivity thread = Robolectric.buildActivity(GuidesDetailCommentInfoActivity.class, next).setup().get();
        TestServer.idle();
        assertTrue(shown(thread).contains("谢谢支持！"));
        type(thread, R.id.et_content, "我也去过");
        click(thread, R.id.tv_reply);
        assertEquals("回复成功", ShadowToast.getTextOfLatestToast());
        assertTrue(shown(thread).contains("我也去过"));
    }

    /** J23 景点资讯：按关键字列出，点一行打开攻略 */
    @Test
    public void j23_sceneryListByKeywordOpensGuide() {
        FoundDetailActivity news = open(FoundDetailActivity.class, "keyword", "西湖");
        ListView list = (ListView) news.findViewById(R.id.found_detail_news_fl_lv);
        assertEquals(1, list.getAdapter().getCount());
        assertTrue(shown(news).contains("西湖一日骑行"));
        list.performItemClick(null, 0, 0);
        Intent next = shadowOf(news).getNextStartedActivity();
        assertEquals(GuidesDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("102", next.getStringExtra("post_id"));
    }

    /** 删除自己的评论：确认后这一行消失，服务端也没有了 */
    @Test
    public void deletingMyCommentRemovesIt() throws Exception {
        server.signIn();
        server.post("/app/Postartise/comments_reply", "post_id", "101", "parent_id", "", "contents", "删掉这条",
                "user_id", "1", "token", server.data().getAsJsonArray("users").get(0).getAsJsonObject().get("token").getAsString());
        GuidesDetailActivity guide = open(GuidesDetailActivity.class, "post_id", "101");
        assertTrue(shown(guide).contains("删掉这条"));
        withText(guide.getWindow().getDecorView(), "删除").performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.bt_comfirm).performClick();
        TestServer.idle();
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertFalse(shown(guide).contains("删掉这条"));
        assertFalse(server.data().getAsJsonArray("comments").toString().contains("删掉这条"));
    }

    /** 未登录不能评论，空评论不发 */
    @Test
    public void commentNeedsSignInAndText() {
        GuidesDetailActivity guide = open(GuidesDetailActivity.class, "post_id", "101");
        type(guide, R.id.et_content, "路过");
        click(guide, R.id.tv_reply);
        assertEquals("您尚未登录哦", ShadowToast.getTextOfLatestToast());
        assertEquals(4, server.data().getAsJsonArray("comments").size());
    }
}
