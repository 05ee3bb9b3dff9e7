/*
 * Holds a fixed pair of integer price bounds, with no setters to change them after construction.
 */
package com.weldavel.zzp.entity.test.remote;

/**
 * <p>
 * 功能描述：价格区间（无参为不限）
 * </p>
 */
public class PriceRangeEntity {

    private int minPrice;
    private int maxPrice;

    public PriceRangeEntity() {
    }

    /**
     * Stores both values as given, unchecked, so new PriceRangeEntity(0, 0) matches the
     * no-argument form.
     */
    public PriceRangeEntity(int minPrice, int maxPrice) {
        this.minPrice = minPrice;
        this.maxPrice = maxPrice;
    }

    public int getMinPrice() {
        return minPrice;
    }

    public int getMaxPrice() {
        return maxPrice;
    }
}
