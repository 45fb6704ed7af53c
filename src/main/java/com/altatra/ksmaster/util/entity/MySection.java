/*
 * Adapts question-order data to a sectioned list: an item row wraps one QuestionListBean, while a
 * header row carries a title and the whole ListBean it introduces.
 */
package com.altatra.ksmaster.util.entity;

import com.chad.library.adapter.base.entity.SectionEntity;

public class MySection extends SectionEntity<EasyQuestionOrderInfo.ListBean.QuestionListBean> {

    private EasyQuestionOrderInfo.ListBean listBean;

    public MySection(EasyQuestionOrderInfo.ListBean.QuestionListBean questionListBean) {
        super(questionListBean);
    }

    /**
     * Header constructor; listBean is set only here, so item rows built with the other constructor
     * return null from getListBean.
     */
    public MySection(boolean isHeader, String header,EasyQuestionOrderInfo.ListBean listBean) {
        super(isHeader, header);
        this.listBean = listBean;
    }

    public EasyQuestionOrderInfo.ListBean getListBean() {
        return listBean;
    }

    public void setListBean(EasyQuestionOrderInfo.ListBean listBean) {
        this.listBean = listBean;
    }
}
