package com.bytedance.dreamina.generateimpl.record.content

import com.bytedance.dreamina.generateimpl.record.model.IGenRecordData

/** Draws one state of a record into its card's views. */
interface IGenRecordViewRender<T : IGenRecordData, VM : BaseGenRecordViewModel<T>, V : IContentView> {
    fun render(data: T, viewModel: VM, contentView: V)
}
