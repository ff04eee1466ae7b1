/*
 * Releases references that the system InputMethodManager keeps to views, by reading and nulling
 * its private fields through reflection. fixInputMethodManagerLeak checks three fields against the
 * given context and clears only the views whose context is that same object.
 * fixHuaWeiLastSrvViewLeak clears one more field without any context check, and keeps the
 * looked-up Field in a static so later calls reuse it.
 */
package com.pelnevo.common.utils.wangx;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Field;

public class LeakUtils {

        /**
         * ****************************InputMethodManager引起的内存泄露**********************************
         */
        private static boolean hasHuaWeiLastSrvViewField = true;
        private static Field huaWeiLastSrvViewfield = null;

        /**
         * A null context, or a context that returns no input method service, ends the call without
         * changing anything.
         */
        public static void fixInputMethodManagerLeak(Context context) {
            if (context == null) {
                return;
            }


            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);

            if (imm == null) {
                return;
            }

            String[] mFieldNames = new String[]{"mCurRootView", "mServedView", "mNextServedView"};
            for (String mFieldName : mFieldNames) {
                try {
                    // If a name is absent on this platform's InputMethodManager, getDeclaredField
                    // throws; the catch below logs it and the loop moves on to the next name.
                    Field mFieldImpl = imm.getClass().getDeclaredField(mFieldName);

                    if (!mFieldImpl.isAccessible()) {
                        mFieldImpl.setAccessible(true);
                    }

                    Object mFieldObj = mFieldImpl.get(imm);
                    // A null or non-View value is skipped with continue, so the next field is
                    // still checked.
                    if (!(mFieldObj instanceof View)) {
                        continue;
                    }
                    View mFieldView = (View) mFieldObj;
                    // This is break, not continue: once a held view belongs to another context,
                    // the later fields are left alone. For example, if mCurRootView holds another
                    // screen's view, mServedView and mNextServedView stay as they are.
                    if (mFieldView.getContext() != context) {
                        break;
                    }
                    mFieldImpl.set(imm, null);
                } catch (Throwable th) {
                    th.printStackTrace();
                }
            }
        }

        private static void fixHuaWeiLastSrvViewLeak(Context context) {
            if (!hasHuaWeiLastSrvViewField) {
                return;
            }

            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm == null) {
                return;
            }

            String[] mFieldNames = new String[]{"mLastSrvView"};
            for (String mFieldName : mFieldNames) {
                try {

                    // The Field is looked up once and kept in the static, so later calls skip the
                    // reflective search.
                    if (huaWeiLastSrvViewfield == null) {
                        huaWeiLastSrvViewfield = imm.getClass().getDeclaredField(mFieldName);
                    }

                    if (huaWeiLastSrvViewfield == null) {
                        hasHuaWeiLastSrvViewField = false;
                    }

                    if (huaWeiLastSrvViewfield != null) {
                        huaWeiLastSrvViewfield.setAccessible(true);
                        // The field is cleared whatever view it holds, with no check of which
                        // context that view belongs to.
                        huaWeiLastSrvViewfield.set(imm, null);
                    }
                } catch (Throwable th) {
                    th.printStackTrace();
                }
            }
        }
    }
