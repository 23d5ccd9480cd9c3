package com.bytedance.dreamina.utils.collection

/** Item ids per history record id, in the order the records were added. */
fun newItemIdListMap(): MutableMap<String, List<String>> = linkedMapOf()

/**
 * Deleted item ids per history record id; a null list stands for the whole record.
 */
fun newDeletedMapper(): MutableMap<String, List<String>?> = linkedMapOf()

/** Values per record id; a null value stands for the whole record. */
fun <T> newIdMap(): MutableMap<String, T?> = linkedMapOf()
