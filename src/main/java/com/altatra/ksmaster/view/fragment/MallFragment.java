/*
 * Hosts the mall screen: a tab strip kept in step with a pager of three sub-pages, plus a toolbar
 * menu with one visible item. newInstance builds the fragment with an empty argument bundle, and
 * onCreateView binds the views and calls initPager to create the pages and link the tabs and the
 * pager. Selecting the menu item opens a chat link when isQqInstalled finds the expected package,
 * and shows a toast otherwise.
 */
package com.altatra.ksmaster.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.r;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.altatra.ksmaster.R;
import com.altatra.ksmaster.view.widget.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * mall main fragment
 */

public class MallFragment extends BaseFragment {
  @BindView(R.id.mall_page_tablayout) protected TabLayout mallTabLayout;
  @BindView(R.id.mall_page_viewpager) protected ViewPager mallViewPager;

  private Activity activity;
  /**
   * The pages in tab order; MallPagerAdapter serves them by index and reports how many there are.
   */
  private List<Fragment> pages;

  public static MallFragment newInstance() {
    Bundle args = new Bundle();
    MallFragment fragment = new MallFragment();
    fragment.g(args);
    return fragment;
  }

  @Override
  public void b(@Nullable Bundle savedInstanceState) {
    super.b(savedInstanceState);
    f(true);
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.mall_fragment_layout, container, false);
    unbinder = ButterKnife.bind(this, view);
    activity = v();
    initPager();

    return view;
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    super.onCreateOptionsMenu(menu, inflater);
    // Removes any items already in the menu before inflating, so only the items from this menu
    // resource remain.
    menu.clear();
    inflater.inflate(R.menu.top_toolbar_menu, menu);
    MenuItem kefuItem = menu.findItem(R.id.action_toolbar_kefu);
    kefuItem.setVisible(true);
  }

  @Override
  public boolean a(MenuItem item) {
    if (item.getItemId() == R.id.action_toolbar_kefu) {
      if(isQqInstalled(activity)) {
        String url = "mqqwpa://im/chat?chat_type=wpa&uin=100000001&version=1";//uin是发送过去的qq号码
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
        a(intent);
      } else {
        ToastUtil.show("请安装QQ客户端");
      }
    }
    // Returns true for every item, whether or not it matched the menu id.
    return true;
  }
  public static boolean isQqInstalled(Context context) {
    PackageManager pm =context.getPackageManager();
    // Walks every installed package looking for an exact package-name match; a null list counts as
    // not installed.
    List<PackageInfo> info = pm.getInstalledPackages(0);
    if(info != null){
      for(int i=0; i<info.size(); i++){
        String pn = info.get(i).packageName;
        if(pn.equals("com.tencent.mobileqq")){
          return true;
        }
      }
    }
    return false;
  }

  private void initPager() {
    pages = new ArrayList<>();
    // The order here fixes the tab order: MallVIPFragment at position 0, the books list at 1 and
    // the online page at 2.
    pages.add(new MallVIPFragment());
    pages.add(new MallBookFragment());
    pages.add(new MallOnlineFragment());

    mallViewPager.setAdapter(new MallPagerAdapter(A()));
    // The two listeners keep the tabs and the pager in step in both directions: swiping moves the
    // tab indicator, and tapping a tab moves the pager.
    mallViewPager.a(new TabLayout.TabLayoutOnPageChangeListener(mallTabLayout));
    mallTabLayout.a(new TabLayout.ViewPagerOnTabSelectedListener(mallViewPager));
    // A limit of 3 exceeds the 2 neighbours any of the three pages can have, so every page stays
    // alive once created and keeps its loaded list.
    mallViewPager.setOffscreenPageLimit(3);
  }

  @Override
  public void l() {
    super.l();
    unbinder.unbind();
  }

  private class MallPagerAdapter extends r {

    public MallPagerAdapter(FragmentManager fm) {
      super(fm);
    }

    @Override
    public Fragment a(int position) {
      // position must be 0 to 2; pages.get throws for any other value.
      return pages.get(position);
    }

    @Override
    public int b() {
      return pages.size();
    }
  }
}
