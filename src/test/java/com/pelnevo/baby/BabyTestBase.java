package com.pelnevo.baby;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.pelnevo.AppTestBase;
import com.pelnevo.common.bean.BabyBean;
import com.pelnevo.common.bean.UserBean;
import com.pelnevo.common.utils.wangx.BabyUtils;
import com.pelnevo.common.utils.wangx.UserUtils;

import java.util.ArrayList;
import java.util.List;

/** Signs in as a stored user and finds the texts a screen shows. */
public abstract class BabyTestBase extends AppTestBase {

    /** Stores the user as the app does after login, with the given baby as the shown one. */
    protected static BabyBean login(String userId, String babyId) {
        UserBean user = new Gson().fromJson(server.store().find("users", "userId", userId), UserBean.class);
        UserUtils.getInstance().setUser(user);
        for (BabyBean baby : user.getBabyInfoList()) {
            if (baby.getId().equals(babyId)) {
                BabyUtils.getInstance().setBaby(baby);
                return baby;
            }
        }
        throw new AssertionError(babyId);
    }

    /** Lays the view out on a phone-sized screen and returns the texts of its shown TextViews. */
    protected static List<String> texts(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        List<TextView> views = new ArrayList<>();
        collect(root, views);
        List<String> out = new ArrayList<>();
        for (TextView v : views) out.add(v.getText().toString());
        return out;
    }

    /** The shown TextView with this text (after texts(root) laid it out). */
    protected static TextView withText(View root, String text) {
        List<TextView> views = new ArrayList<>();
        texts(root);
        collect(root, views);
        for (TextView v : views) if (v.getText().toString().equals(text)) return v;
        throw new AssertionError("no view shows " + text);
    }

    private static void collect(View v, List<TextView> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) out.add((TextView) v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }
}
