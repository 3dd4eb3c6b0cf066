package com.fentato.sdk;

/**
 * One product of a product query.
 */
public class ProductQueryResult {
}
