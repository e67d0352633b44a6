/*
 * Opens the department task screen from the CRM hub and checks its title, an empty list and the
 * server request count, which shows that opening the screen sends no request. Its right-hand icon
 * then opens the add-task screen.
 */
package com.example.boju.activity;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;

import com.example.boju.AppTestBase;
import com.example.boju.R;

import org.junit.Test;

/** T5 部门任务: the static screen of the CRM hub; its list is never loaded, its add entry opens 添加任务. */
public class MyQGTaskShowActivityTest extends AppTestBase {

    @Test
    public void departmentTasksOpenFromTheCrmHubAndOfferTheAddScreen() {
        MainActivity main = login("zhangsan", "123456");
        click(main, R.id.rl_fragment5);
        click(main, R.id.ll_crm);
        CRMActivity crm = next(main, CRMActivity.class);
        settle();
        // The count is taken after the CRM hub has settled, so the equality below counts only
        // requests made by opening the task screen.
        long requests = server.requestCount();
        click(crm, R.id.ll_task);
        MyQGTaskShowActivity show = next(crm, MyQGTaskShowActivity.class);
        settle();
        assertEquals("部门任务", text(show, R.id.tv_common_title_name));
        assertEquals(0, ((RecyclerView) show.findViewById(R.id.rcl_task_show)).getAdapter().getItemCount());
        assertEquals(requests, server.requestCount());

        click(show, R.id.iv_common_right);
        MyQGTaskaddActivity add = next(show, MyQGTaskaddActivity.class);
        settle();
        assertEquals("添加任务", text(add, R.id.tv_common_title_name));
    }
}
