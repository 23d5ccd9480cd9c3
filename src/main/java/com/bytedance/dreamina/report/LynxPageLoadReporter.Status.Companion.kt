package com.bytedance.dreamina.report
