package com.pritavex.utilities.dsc;

/**
 * Stores the configuration as one string per top-level key.
 */
public interface ConfigurationPersistenceProvider {
    void putLatestConfiguration(String topLevelKey, String data);
    String getLatestConfiguration(String topLevelKey);
    void clearAllConfigurationData();
}
