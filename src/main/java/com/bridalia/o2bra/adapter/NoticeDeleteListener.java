/*
 * Callback that receives the NoticeBean whose delete image was tapped in NoticeAdapter.
 */
package com.bridalia.o2bra.adapter;

import com.bridalia.o2bra.common.entity.NoticeBean;

public interface NoticeDeleteListener
{
    void delete(NoticeBean noticeBean);
}
