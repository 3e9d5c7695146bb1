/*
 * Fills the shared school grid with NoAttentionedSchoolBean items, handing each bean's name and
 * schoolpic fields to SchoolGridAdapter, which does all list, view and image work.
 */
package com.telbera.school.adapter;

import android.content.Context;

import com.alletor.app.model.NoAttentionedSchoolBean;

import java.util.ArrayList;

/**
 * 未关注的学校网格
 */
public class NoConcernSchoolAdapter extends SchoolGridAdapter<NoAttentionedSchoolBean> {

	public NoConcernSchoolAdapter(ArrayList<NoAttentionedSchoolBean> list, Context context) {
		super(list, context);
	}

	@Override
	protected String name(NoAttentionedSchoolBean school) {
		return school.name;
	}

	@Override
	protected String schoolpic(NoAttentionedSchoolBean school) {
		return school.schoolpic;
	}
}
