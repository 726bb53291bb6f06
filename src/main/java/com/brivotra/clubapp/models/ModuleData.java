/*
 * Describes one module with an id, a name and an active flag, all strings filled through setters;
 * a new instance holds null in all three until they are called.
 */
package com.brivotra.clubapp.models;

/**
 * Model class for List of Activated Modules for the Club
 */
public class ModuleData {
    String ModuleId, ModuleName, IsActive;

    public String getModuleId() {
        return ModuleId;
    }

    public String getModuleName() {
        return ModuleName;
    }

    public String getIsActive() {
        return IsActive;
    }

    public void setModuleId(String moduleId) {
        ModuleId = moduleId;
    }

    public void setModuleName(String moduleName) {
        ModuleName = moduleName;
    }

    public void setIsActive(String isActive) {
        IsActive = isActive;
    }
}
