/*
 * Robolectric tests for the project hall tab and the "my projects" screen, plus static helpers
 * that Page3FragmentTest imports. Each test first adds projects to server.data(), then logs in, so
 * the screens load the seeded rows. Rows are read through row(), which lays the RecyclerView out
 * again so that view holders exist. Pages are requested through scrollToEnd() and filters through
 * filter(). The dialog helpers read whatever dialog Robolectric recorded last, so each must be
 * called right after the action that opens its dialog.
 */
package com.example.boju.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.cundong.recyclerview.HeaderAndFooterRecyclerViewAdapter;
import com.example.boju.AppTestBase;
import com.example.boju.R;
import com.example.boju.activity.HomeMyXinmuActivity;
import com.example.boju.activity.MainActivity;
import com.example.boju.activity.MyXiangmuDetailsActivity;
import com.example.boju.server.BojuData;
import com.example.boju.widget.empty.EmptyLayout;
import com.example.boju.widget.loadmore.LoadingFooter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** P1 the project hall, P2 my projects, P6 delete one of my projects. Helpers shared by the project and quote tests. */
public class Page2FragmentTest extends AppTestBase {

    /**
     * Returns the first attached fragment that is an instance of cls, so a subclass also matches.
     * When none matches it throws AssertionError, which fails the test with the class name instead
     * of a later NullPointerException.
     */
    public static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> cls) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return cls.cast(f);
            }
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }

    /**
     * The view under id must be a TextView, or the cast throws.
     */
    public static String shown(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Depth-first search that checks root itself before its children. Views that are not
     * ViewGroups skip the loop through the instanceof test in its condition. Returns null when
     * nothing in the tree matches.
     */
    public static <T extends View> T find(View root, Class<T> cls) {
        if (cls.isInstance(root)) {
            return cls.cast(root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), cls);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Rows of a list, without its footer. */
    public static int rows(RecyclerView list) {
        // The wrapping adapter counts its footer as an item, so the inner adapter is asked
        // instead. For example, 10 projects plus the loading footer give 10, not 11.
        RecyclerView.Adapter a = list.getAdapter();
        return a instanceof HeaderAndFooterRecyclerViewAdapter
                ? ((HeaderAndFooterRecyclerViewAdapter) a).getInnerAdapter().getItemCount() : a.getItemCount();
    }

    /** The row view, the list laid out tall enough to hold every row. */
    public static View row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns null for a position that has no laid-out
        // holder, so a 40000-pixel-high layout gives every row in these tests a holder. This also
        // undoes any layout left by scrollToEnd().
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(40000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 40000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    public static String rowText(RecyclerView list, int position, int id) {
        return shown(row(list, position), id);
    }

    /** Scrolls a screen-high list down to its end, as a user does for the next page. */
    public static void scrollToEnd(RecyclerView list) {
        // At 800 pixels the list is shorter than its rows, so scrollBy really moves it. After
        // row() has laid the list out 40000 high, every row fits and nothing would scroll.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        list.scrollBy(0, 100000);
    }

    /** Picks an entry of the drop-down filter the given bar opens. */
    public static void filter(View bar, int position) {
        // The drop-down is read from the application shadow's latest popup window, so the bar's
        // click must open it just before this.
        click(bar);
        ListView list = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.lv_popu_list);
        // No row view is passed; the position also serves as the row id.
        list.performItemClick(null, position, position);
        idle();
    }

    public static AlertDialog dialog() {
        // The cast fails if the latest dialog is not an appcompat AlertDialog.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Long-presses the row, takes the only choice (删除) and answers the confirm with 确定. */
    public static String deleteRow(RecyclerView list, int position) {
        // The steps must stay in this order. Each dialog() call picks up the dialog that the step
        // before it opened: first the choice list, then the confirm.
        row(list, position).performLongClick();
        idle();
        dialog().getListView().performItemClick(null, 0, 0);
        idle();
        AlertDialog confirm = dialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The message is read from the confirm after its button is pressed, for example
        // "确定要删除此项目吗".
        return shown(confirm.getWindow().getDecorView(), android.R.id.message);
    }

    /**
     * The id comes from BojuData.nextId over the current projects, and project_no follows it (id 5
     * gives "XM5"). The project is added to d.projects, so it must be created before the screen
     * that lists it loads.
     */
    static BojuData.Project project(BojuData d, int user, String title, int status, int category) {
        BojuData.Project p = new BojuData.Project();
        p.id = BojuData.nextId(d.projects);
        p.user_id = user;
        p.title = title;
        p.status = status;
        p.category_id = category;
        p.project_no = "XM" + p.id;
        p.add_time = "2024-08-01 10:00:00";
        d.projects.add(p);
        return p;
    }

    /**
     * Unlike myQuotes in Page3FragmentTest, this does not settle, so callers call settle()
     * themselves.
     */
    static HomeMyXinmuActivity myProjects(MainActivity main) {
        click(main, R.id.ll_my_xiangmu);
        HomeMyXinmuActivity my = next(main, HomeMyXinmuActivity.class);
        return my;
    }

    /** Adds 11 projects 官网1..11 to the one of the data file, logs in and opens the project hall. */
    private MainActivity hall() {
        // All eleven projects belong to user 1, with status 0 and category 1. The tests below show
        // these as "待确认" and "网站建设".
        for (int i = 1; i <= 11; i++) {
            project(server.data(), 1, "官网" + i, 0, 1);
        }
        MainActivity main = login("zhangsan", "123456");
        click(main, R.id.rl_fragment2);
        settle();
        return main;
    }

    @Test
    public void hallShowsEveryonesProjectsFilteredAndPaged() {
        MainActivity main = hall();
        View page = fragment(main, Page2Fragment.class).getView();
        assertEquals("项目大厅", shown(page, R.id.tv_common_title_name));
        RecyclerView list = page.findViewById(R.id.rcl_view_xiangmu);
        // Of the 11 seeded projects and those in the data file, the first page holds only 10,
        // newest first.
        assertEquals(10, rows(list));
        assertEquals("官网11", rowText(list, 0, R.id.tv_title));
        assertEquals("待确认", rowText(list, 0, R.id.tv_state));
        assertEquals("网站建设", rowText(list, 0, R.id.tv_categoryshow));
        scrollToEnd(list);
        settle();
        // The second page adds the two remaining rows. The last of them is the data file's
        // project.
        assertEquals(12, rows(list));
        assertEquals("星辰科技会员APP开发", rowText(list, 11, R.id.tv_title));
        // A further scroll with nothing left only sets the footer to TheEnd.
        scrollToEnd(list);
        settle();
        assertEquals(LoadingFooter.State.TheEnd,
                ((LoadingFooter) ((HeaderAndFooterRecyclerViewAdapter) list.getAdapter()).getFooterView()).getState());

        // The seeded projects show "待确认", so the single "执行中" row is not one of them.
        filter(page.findViewById(R.id.ll_popup_right), 2);
        settle();
        assertEquals("执行中", shown(page, R.id.tv_status));
        assertEquals(1, rows(list));
        // Filters combine: with this category and the "执行中" status no project is left.
        filter(page.findViewById(R.id.ll_popup_left), 1);
        settle();
        assertEquals("网站建设", shown(page, R.id.tv_category));
        assertEquals(0, rows(list));
        assertEquals(3, find(page, EmptyLayout.class).getErrorType());
        // Entry 0 resets the status while the category filter stays. All 11 seeded projects are in
        // that category, so the first page of 10 comes back.
        filter(page.findViewById(R.id.ll_popup_right), 0);
        settle();
        assertEquals(10, rows(list));

        row(list, 0).performClick();
        Intent details = shadowOf(main).getNextStartedActivity();
        assertEquals(MyXiangmuDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The top row is the last project added, 官网11.
        assertEquals(server.data().projects.get(11).id, details.getIntExtra("project_id", 0));
        // A long press in the hall must open no dialog; deleting is offered only on the
        // my-projects screen.
        android.app.Dialog before = ShadowDialog.getLatestDialog();
        row(list, 0).performLongClick();
        idle();
        assertSame(before, ShadowDialog.getLatestDialog());
    }

    @Test
    public void aPageStillOnItsWayIsDroppedWhenTheFilterChanges() {
        View page = fragment(hall(), Page2Fragment.class).getView();
        RecyclerView list = page.findViewById(R.id.rcl_view_xiangmu);
        // The page-2 request is held until waitFor sees it in flight, and the filter changes while
        // it is still held. Once replies are released, only the filtered result may be shown.
        holdingReplies(() -> {
            scrollToEnd(list);
            waitFor(() -> server.inFlight() == 1);
            filter(page.findViewById(R.id.ll_popup_right), 2);
        });
        settle();
        assertEquals(1, rows(list));
        assertEquals("执行中", rowText(list, 0, R.id.tv_state));
    }

    @Test
    public void myProjectsShowOnlyMineAndRefresh() {
        project(server.data(), 1, "我的官网", 0, 1);
        MainActivity main = login("zhangsan", "123456");
        // The user's project count on the main screen comes from the one project seeded for user
        // 1.
        assertEquals("1", text(main, R.id.tv_user_project_count));
        HomeMyXinmuActivity my = myProjects(main);
        settle();
        assertEquals("我的项目", text(my, R.id.tv_common_title_name));
        // The filter bar is hidden on this screen.
        assertEquals(View.GONE, my.findViewById(R.id.ll_title).getVisibility());
        RecyclerView list = my.findViewById(R.id.rcl_view_xiangmu);
        assertEquals(1, rows(list));
        assertEquals("我的官网", rowText(list, 0, R.id.tv_title));
        project(server.data(), 1, "我的小程序", 1, 3);
        ((SmartRefreshLayout) my.findViewById(R.id.refreshLayout)).autoRefresh();
        settle();
        // The refresh reloads the list from the server: the new project is counted and shown
        // first.
        assertEquals(2, rows(list));
        assertEquals("我的小程序", rowText(list, 0, R.id.tv_title));
        assertEquals("执行中", rowText(list, 0, R.id.tv_state));
    }

    @Test
    public void longPressDeletesMyProjectOnTheServer() {
        BojuData.Project gone = project(server.data(), 1, "旧官网", 0, 1);
        BojuData.Project kept = project(server.data(), 1, "新官网", 0, 1);
        HomeMyXinmuActivity my = myProjects(login("zhangsan", "123456"));
        settle();
        RecyclerView list = my.findViewById(R.id.rcl_view_xiangmu);
        // Newest first, so row 1 is 旧官网.
        assertEquals("确定要删除此项目吗", deleteRow(list, 1));
        settle();
        assertEquals(1, rows(list));
        assertEquals("新官网", rowText(list, 0, R.id.tv_title));
        assertTrue(!server.data().projects.contains(gone) && server.data().projects.contains(kept));

        // Removed only on the server, so the delete reply is an error and the row must stay.
        server.data().projects.remove(kept);
        deleteRow(list, 0);
        settle();
        assertEquals("项目不存在", toast());
        assertEquals(1, rows(list));
    }
}
