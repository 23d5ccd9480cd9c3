package com.bytedance.dreamina.generateimpl.promptinput

/** A suggested prompt as the suggestion state keeps it. */
class PromptInfoWrapper

/** The prompt-enhanced (pe) prompt that goes with the suggestions. */
class PePromptWrapper

/** Where merging a suggestion into the user's prompt stands. */
enum class MergeState { IDLE }

/** The suggestion requests that can be cancelled: a request and a preload. */
enum class ReqType { REQUEST, PRELOAD }
