package com.xiaomi.ad.mediation.rewardvideoad;

/** Stand-in for Xiaomi's ad SDK: the reward a finished video grants. */
public class MMAdReward {
}
