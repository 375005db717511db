package com.zalmetix.slopes.db

// The lifetime location stats row com.zalmetix.slopes.data.LifetimeSummary holds; no line reads its columns.
public interface LocationStats
