package com.xiaomi.ad.mediation.rewardvideoad;

/**
 * Stand-in for the reward that a watched Xiaomi mediation video grants.
 */
public class MMAdReward {
}
