/*
 * Shows a two-pane department picker built from the bundled departments.json: the left list holds
 * department groups and the right list holds the standard departments of the selected group.
 * initData parses the file and fills the right pane with the first group. initViews then wires
 * both adapters, and onCreate runs the two in that order after setting up the title bar. Picking a
 * department opens HospitalsActivity with that department's name and id.
 */
package com.brisalio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.brisalio.R;
import com.brisalio.adapter.DepartmentAdapter;
import com.brisalio.adapter.GroupDepartmentAdapter;
import com.brisalio.basis.BaseActivity;
import com.brisalio.bean.GroupDepartmentResult;
import com.brisalio.bean.StandardDepartment;
import com.brisalio.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class AllDepartmentActivity extends BaseActivity {

    @BindView(R.id.group_lv)
    ListView group_lv;
    @BindView(R.id.member_lv)
    ListView member_lv;
    /**
     * departmentList must stay the same list that the department adapter holds, because the
     * department click handler indexes into it.
     */
    private List groupList = new ArrayList();
    private List departmentList = new ArrayList();
    private GroupDepartmentAdapter groupDepartmentAdapter;
    private DepartmentAdapter departmentAdapter;
    GroupDepartmentResult datas;

    @Override
    protected int setLayoutResID() {
        return R.layout.activity_all_department;
    }

    @Override
    protected void init() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBar(true, "所有科室", false);
        initData();
        initViews();
    }

    @Override
    public void initData() {
        String json = Utils.getJson(this, "departments.json");
        datas = JSON.parseObject(json, GroupDepartmentResult.class);
        // get(0) requires the parsed file to contain at least one group; an empty list would throw
        // here.
        groupList = datas.getObj();
        departmentList = datas.getObj().get(0).getStandardDepartments();
    }

    private void initViews() {
        groupDepartmentAdapter = new GroupDepartmentAdapter(this, groupList);
        group_lv.setAdapter(groupDepartmentAdapter);
        groupDepartmentAdapter.notifyDataSetChanged();
        group_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The adapter keeps the selected group index so it can mark the row. The right
                // pane is swapped by assigning the group's list to both departmentList and mList
                // before refreshing.
                groupDepartmentAdapter.selectedPosition = position;
                groupDepartmentAdapter.notifyDataSetChanged();
                departmentList = datas.getObj().get(position)
                        .getStandardDepartments();
                departmentAdapter.mList = departmentList;
                departmentAdapter.notifyDataSetChanged();

            }
        });
        departmentAdapter = new DepartmentAdapter(this, departmentList);
        member_lv.setAdapter(departmentAdapter);
        departmentAdapter.notifyDataSetChanged();
        member_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Looks up the row in departmentList, which matches what the right pane shows only
                // because the group click keeps it in step with the adapter's mList.
                StandardDepartment department = (StandardDepartment) departmentList
                        .get(position);
                Intent intent = new Intent(AllDepartmentActivity.this,
                        HospitalsActivity.class);
                intent.putExtra("departmentName",
                        department.getStandardDepartmentName());
                intent.putExtra("title",
                        department.getStandardDepartmentName());
                // The numeric id becomes a string by concatenation, e.g. 12 becomes "12"; the name
                // is sent twice, as departmentName and as title.
                intent.putExtra("sid", department.getStandardDepartmentId() + "");
                startActivity(intent);

            }
        });
    }
}
