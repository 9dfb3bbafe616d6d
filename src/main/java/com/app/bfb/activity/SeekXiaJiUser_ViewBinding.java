/*
 * Binds a SeekXiaJiUser screen to its layout: ten required views are looked up by id and assigned
 * to its fields, and five of them get click listeners that all call the same onViewClicked(view).
 * The five clickable views are also kept in this object, so unbind() can remove their listeners
 * after it clears the fields. The constructor is marked for the UI thread, and unbind() works
 * once; a second call throws.
 */
package com.app.bfb.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.bfb.R;
import com.app.bfb.view.ClearEditText;

public class SeekXiaJiUser_ViewBinding implements Unbinder {
    private SeekXiaJiUser target;
    /**
     * Raw references to the five clickable views, held only so unbind() can detach their listeners
     * after the target's fields have been set to null.
     */
    private View backBtnView;
    private View searchView;
    private View typeUserNameView;
    private View typeNickNameView;
    private View typeInvitationCodeView;

    @UiThread
    public SeekXiaJiUser_ViewBinding(final SeekXiaJiUser seekXiaJiUser, View view) {
        this.target = seekXiaJiUser;
        // The lookup and the cast are split so the uncast View can be kept in backBtnView while
        // the field receives the ImageButton. The description string names both the field and the
        // method, for the error raised if the id is absent.
        View backBtn = Utils.findRequiredView(view, R.id.back_btn, "field 'backBtn' and method 'onViewClicked'");
        seekXiaJiUser.backBtn = Utils.castView(backBtn, R.id.back_btn, "field 'backBtn'", ImageButton.class);
        this.backBtnView = backBtn;
        // DebouncingOnClickListener filters out clicks that arrive in quick succession before
        // doClick forwards them to the screen.
        backBtn.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                seekXiaJiUser.onViewClicked(view);
            }
        });
        seekXiaJiUser.tvTitle = Utils.findRequiredViewAsType(view, R.id.tv_wx_circle2, "field 'tvTitle'", TextView.class);
        seekXiaJiUser.etSearch = Utils.findRequiredViewAsType(view, R.id.et_pwd, "field 'etSearch'", ClearEditText.class);
        View tvSearch = Utils.findRequiredView(view, R.id.tv_skip, "field 'tvSearch' and method 'onViewClicked'");
        seekXiaJiUser.tvSearch = Utils.castView(tvSearch, R.id.tv_skip, "field 'tvSearch'", TextView.class);
        this.searchView = tvSearch;
        tvSearch.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                seekXiaJiUser.onViewClicked(view);
            }
        });
        seekXiaJiUser.relativeLayout = Utils.findRequiredViewAsType(view, R.id.right, "field 'relativeLayout'", RelativeLayout.class);
        // The three type options follow the same pattern as back and search: each keeps its raw
        // view and forwards its clicks to onViewClicked.
        View typeUserName = Utils.findRequiredView(view, R.id.useLogo, "field 'typeUserName' and method 'onViewClicked'");
        seekXiaJiUser.typeUserName = Utils.castView(typeUserName, R.id.useLogo, "field 'typeUserName'", TextView.class);
        this.typeUserNameView = typeUserName;
        typeUserName.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                seekXiaJiUser.onViewClicked(view);
            }
        });
        View typeNickName = Utils.findRequiredView(view, R.id.upgradeConstraint, "field 'typeNickName' and method 'onViewClicked'");
        seekXiaJiUser.typeNickName = Utils.castView(typeNickName, R.id.upgradeConstraint, "field 'typeNickName'", TextView.class);
        this.typeNickNameView = typeNickName;
        typeNickName.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                seekXiaJiUser.onViewClicked(view);
            }
        });
        View typeInvitationCode = Utils.findRequiredView(view, R.id.up, "field 'typeInvitationCode' and method 'onViewClicked'");
        seekXiaJiUser.typeInvitationCode = Utils.castView(typeInvitationCode, R.id.up, "field 'typeInvitationCode'", TextView.class);
        this.typeInvitationCodeView = typeInvitationCode;
        typeInvitationCode.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                seekXiaJiUser.onViewClicked(view);
            }
        });
        seekXiaJiUser.typeLayout = Utils.findRequiredViewAsType(view, R.id.update_layout, "field 'typeLayout'", LinearLayout.class);
        seekXiaJiUser.listView = Utils.findRequiredViewAsType(view, R.id.list_item, "field 'listView'", ListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SeekXiaJiUser seekXiaJiUser = this.target;
        if (seekXiaJiUser != null) {
            // target is set to null first, so any later unbind() takes the throwing branch below.
            this.target = null;
            seekXiaJiUser.backBtn = null;
            seekXiaJiUser.tvTitle = null;
            seekXiaJiUser.etSearch = null;
            seekXiaJiUser.tvSearch = null;
            seekXiaJiUser.relativeLayout = null;
            seekXiaJiUser.typeUserName = null;
            seekXiaJiUser.typeNickName = null;
            seekXiaJiUser.typeInvitationCode = null;
            seekXiaJiUser.typeLayout = null;
            seekXiaJiUser.listView = null;
            // These five views are non-null here, because the constructor assigned every one of
            // them from required lookups that would otherwise have thrown. Removing the listeners
            // stops clicks from reaching the unbound screen.
            this.backBtnView.setOnClickListener(null);
            this.backBtnView = null;
            this.searchView.setOnClickListener(null);
            this.searchView = null;
            this.typeUserNameView.setOnClickListener(null);
            this.typeUserNameView = null;
            this.typeNickNameView.setOnClickListener(null);
            this.typeNickNameView = null;
            this.typeInvitationCodeView.setOnClickListener(null);
            this.typeInvitationCodeView = null;
            return;
        }
        // Reached only on a repeated unbind, after target has been cleared.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
