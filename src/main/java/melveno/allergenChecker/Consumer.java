package melveno.allergenChecker;

import java.io.File;
import java.util.*;

/**
 * A person and their allergies, saved by the JSONManager as a JSON file of its own.
 */
public class Consumer {

    String name;
    Set<String> allergies;
    transient File linkedJSON;

    public Consumer(String name, Set<String> allergies) {
        this.name = name;
        this.allergies = new HashSet<>(allergies);
        JSONManager.getInstance().addConsumer(this);
    }

    public String getName() {
        return name;
    }

    public Set<String> getAllergies() {
        return allergies;
    }

    public File getLinkedJSON() {
        return linkedJSON;
    }
}
