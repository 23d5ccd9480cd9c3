// Stand-in for the Forest loader's state of a request operation.
package com.bytedance.forest.model

enum class Status { PENDING, FETCHING, FINISHED }
