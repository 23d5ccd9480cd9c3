package com.bytedance.dreamina.generateimpl.record.content

/** The view model of one record card, whatever the record's kind. */
interface IRecordViewModel
