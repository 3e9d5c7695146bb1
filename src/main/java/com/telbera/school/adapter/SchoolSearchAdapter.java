/*
 * Fills the shared school grid with ConcernSchoolData search results, passing each item's name and
 * schoolpic to SchoolGridAdapter for its cell.
 */
package com.telbera.school.adapter;

import android.content.Context;

import com.alletor.app.model.ConcernSchoolData;

import java.util.ArrayList;

/**
 * 学校搜索结果网格
 */
public class SchoolSearchAdapter extends SchoolGridAdapter<ConcernSchoolData> {

	public SchoolSearchAdapter(ArrayList<ConcernSchoolData> list, Context context) {
		super(list, context);
	}

	@Override
	protected String name(ConcernSchoolData school) {
		return school.name;
	}

	@Override
	protected String schoolpic(ConcernSchoolData school) {
		return school.schoolpic;
	}
}
