/*
 * Shows an expandable three-level list built from sample data: three top-level groups, each with
 * five rows, and each row with three Person entries. Butter Knife binds firstList in onCreate
 * before initList uses it, and the binding is released in onDestroy. The adapter maps item types
 * 0, 1 and 2 to three layouts and handles them as Level0Item, Level1Item and the leaf level.
 * Tapping a group or a row toggles its expansion at its current position, and tapping a leaf opens
 * MessageReplyActivity.
 */
package com.altatra.ksmaster.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.altatra.ksmaster.R;
import com.altatra.ksmaster.ui.main.message.MessageReplyActivity;
import com.altatra.ksmaster.util.entity.Level0Item;
import com.altatra.ksmaster.util.entity.Level1Item;
import com.altatra.ksmaster.util.entity.Person;
import com.altatra.ksmaster.widgets.BaseActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class MainMessageCenterActivity extends BaseActivity {

    /**
     * Assigned by the generated ViewBinder during ButterKnife.bind and set back to null by unbind.
     */
    @BindView(R.id.main_message_center_expand_list)
    protected RecyclerView firstList;

    private Unbinder unbinder;

    /**
     * Holds only the three top-level groups when built. Rows and Person entries are reached
     * through each group's sub-items.
     */
    protected ArrayList<MultiItemEntity> items;

    /**
     * 模拟RecyclerView的数据源
     */
    private ArrayList<MultiItemEntity> createSampleData() {
        // The arrays are paired by index: title0 with resId0 (3 each) and title1 with title2 (5
        // each). name needs at least 3 entries because the innermost loop reads indices 0 to 2.
        String[] title0 = {"爱达人", "私人消息", "问答"};
        int[] resId0 = {R.drawable.main_message_center_master, R.drawable.main_message_center_private, R.drawable.main_message_center_qa};
        String[] name = {"Bob", "Andy", "Lily", "Brown", "Bruce"};
        String[] title1 = {"免费提问", "快速提问", "达人问答", "悬赏求助", "项目接单"};
        String[] title2 = {"8个", "8个", "8个", "8个", "8个"};

        // Supplies the second Person argument, a random int from 0 to 39 that changes on every
        // build.
        Random r = new Random();

        ArrayList<MultiItemEntity> res = new ArrayList<>();

        // The result has 3 top-level items holding 3 × 5 = 15 rows and 15 × 3 = 45 Person entries
        // in total.
        for (int i = 0; i < title0.length; i++) {
            Level0Item lv0 = new Level0Item(title0[i], resId0[i]);

            for (int j = 0; j < title1.length; j++) {
                Level1Item lv1 = new Level1Item(title1[j], title2[j]);

                for (int k = 0; k < 3; k++) {
                    lv1.addSubItem(new Person(name[k], r.nextInt(40)));
                }

                lv0.addSubItem(lv1);
            }
            res.add(lv0);
        }
        return res;
    }

    protected void initList() {
        setToolbarTitle(getResources().getString(R.string.main_message_center_txt));
        // items must be filled before the adapter is created, because the adapter is built from
        // this list.
        items = createSampleData();

        LinearLayoutManager manager = new LinearLayoutManager( this );
        //设置垂直方向
        manager.setOrientation( LinearLayoutManager.VERTICAL );
        // firstList is non-null here only because onCreate binds it before calling initList.
        firstList.setLayoutManager( manager );
        MessageCenterAdapter adapter = new MessageCenterAdapter( items );
        firstList.setAdapter( adapter );

        //默认全部展开
        adapter.expandAll();
    }

    @Override
    protected void onCreate( Bundle savedInstanceState ) {

        super.onCreate( savedInstanceState );
        setContentView( R.layout.main_message_center_activity );

        // Must run after setContentView so the id lookup can find the RecyclerView, and before
        // initList reads firstList.
        unbinder = ButterKnife.bind( this );

        initList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears firstList after the activity is destroyed. A second call would throw.
        unbinder.unbind();
    }

    protected class MessageCenterAdapter extends BaseMultiItemQuickAdapter {

        public MessageCenterAdapter( List<MultiItemEntity> data ) {

            super( data );
            // Each item type gets its own layout: 0 for groups, 1 for rows, 2 for the leaf
            // entries.
            addItemType( 0, R.layout.main_message_center_first_list_item_group );
            addItemType( 1, R.layout.main_message_center_first_list_item_child );
            addItemType( 2, R.layout.main_message_center_first_list_item_child_sub );
        }

        @Override
        protected void convert( BaseViewHolder holder, final Object item ) {

            // The adapter is used without type parameters, so items arrive as Object and are cast
            // before dispatch.
            convertItem( holder, ( MultiItemEntity ) item );
        }

        protected void convertItem( final BaseViewHolder holder, MultiItemEntity item ) {

            // The holder's view type decides the cast below. A type that does not match its entity
            // class would fail with ClassCastException.
            switch ( holder.getItemViewType() ) {
                case 0:

                    final Level0Item lv0 = ( Level0Item ) item;
                    // The state arrow is chosen from the expansion flag each time the row is
                    // bound.
                    holder.setImageResource( R.id.main_message_center_first_list_item_group_img_state, lv0.isExpanded() ? R.drawable.main_message_center_open : R.drawable.main_message_center_fold )
                            .setText( R.id.main_message_center_first_list_item_group_txt, lv0.title )
                            .setImageResource( R.id.main_message_center_first_list_item_group_img, lv0.iconResId );

                    holder.itemView.setOnClickListener( new View.OnClickListener() {
                        @Override
                        public void onClick( View v ) {
                            // The position is read at click time because expanding shifts the
                            // rows. With everything collapsed, expanding the first group inserts
                            // its 5 rows and moves the second group from position 1 to 6.
                            int pos = holder.getAdapterPosition();
                            if ( lv0.isExpanded() ) {
                                collapse( pos );
                            } else {
                                expand( pos );
                            }
                        }
                    } );

                    break;

                case 1:
                    final Level1Item lv1 = ( Level1Item ) item;
                    holder.setText( R.id.main_message_center_first_list_item_child_title, lv1.title )
                            .setText( R.id.main_message_center_first_list_item_child_subtitle, lv1.subTitle )
                            .setImageResource( R.id.main_message_center_second_list_item_group_img_state, lv1.isExpanded() ? R.drawable.main_message_center_sub_open : R.drawable.main_message_center_sub_fold );

                    // The date view is always hidden for rows at this level.
                    holder.getView( R.id.main_message_center_first_list_item_child_date ).setVisibility( View.GONE );

                    holder.itemView.setOnClickListener( new View.OnClickListener() {
                        @Override
                        public void onClick( View v ) {
                            int pos = holder.getAdapterPosition();
                            // Toggles a row's Person entries the same way groups are toggled,
                            // again using the position at click time.
                            if ( lv1.isExpanded() ) {
                                collapse( pos, false );
                            } else {
                                expand( pos, false );
                            }
                        }

                    } );
                    break;

                case 2:
                    // Leaf entries bind no data. A click opens MessageReplyActivity with no
                    // extras.
                    holder.itemView.setOnClickListener( new View.OnClickListener() {
                        @Override
                        public void onClick( View v ) {
                            Intent intent = new Intent( MainMessageCenterActivity.this, MessageReplyActivity.class );
                            startActivity( intent );
                        }
                    } );
                    break;
            }
        }

    }
}
