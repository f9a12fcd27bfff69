package melveno.allergenChecker;

import java.util.Set;

/**
 * A food product of the product data, found by its barcode.
 */
public class FoodProduct {

    String barcode;
    Set<String> allergens;
}
