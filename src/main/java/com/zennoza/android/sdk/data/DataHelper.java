package com.zennoza.android.sdk.data;

import android.content.Context;
import android.os.Build;

import com.zennoza.android.sdk.common.internal.serialize.CoreSerializationType;
import com.zennoza.android.sdk.common.internal.serialize.ISerializationMetaDataProvider;
import com.zennoza.android.sdk.common.internal.serialize.SerializationManager;
import com.zennoza.android.sdk.common.internal.serialize.exceptions.SerializationException;
import com.zennoza.android.sdk.common.internal.utils.BaseContextUtils;
import com.zennoza.android.sdk.common.internal.utils.CollectionUtils;
import com.zennoza.android.sdk.common.internal.utils.FocusClassLoader;
import com.zennoza.android.sdk.common.internal.utils.PackageUtils;
import com.zennoza.android.sdk.data.annotations.FocusDataObject;
import com.zennoza.android.sdk.data.annotations.FocusDataObjectAnnotationLoader;
import com.zennoza.android.sdk.data.annotations.Ignore;
import com.zennoza.android.sdk.data.annotations.PrimaryKeyAnnotationLoader;
import com.zennoza.android.sdk.data.core.CoreStorageObject;
import com.zennoza.android.sdk.data.core.FocusSqlHelper;
import com.zennoza.android.sdk.data.exceptions.CoreStorageInitializationException;
import com.zennoza.android.sdk.data.exceptions.CoreStorageKeyReadException;
import com.zennoza.android.sdk.data.exceptions.CoreStorageKeyWriteException;
import com.zennoza.android.sdk.data.exceptions.CoreStorageReadException;
import com.zennoza.android.sdk.data.exceptions.CoreStorageUnknownClassException;
import com.zennoza.android.sdk.data.exceptions.CoreStorageWriteException;
import com.zennoza.android.sdk.data.settings.GeneratedSettings;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Process-wide registry built by reflection. It maps each annotated data-object class name to its
 * database, primary key field, serialization type and getter/setter methods, and routes storage
 * calls to the matching database helper.
 */
public class DataHelper implements ISerializationMetaDataProvider {
    private Context applicationContext;
    private FocusSqlHelper privateDatabaseHelper;
    private FocusSqlHelper sharedDatabaseHelper;
    /**
     * These maps are filled only inside the synchronized init and read later without locking, so
     * they must not be changed after initialization.
     */
    private final Map<String, Map<String, Method>> classNameToPropertyNameToGetterMethodMap = new HashMap<String, Map<String, Method>>();
    private final Map<String, Map<String, Method>> classNameToPropertyNameToSetterMethodMap = new HashMap<String, Map<String, Method>>();
    private final Map<String, String> classNameToDatabaseNameMap = new HashMap<String, String>();
    private final Map<String, String> classNameToPrimaryKeyFieldNameMap = new HashMap<String, String>();
    private final Map<String, CoreSerializationType> classNameToSerializationTypeMap = new HashMap<String, CoreSerializationType>();
    private final Map<String, Class<? extends CoreStorageObject>> classNameToClassMap = new HashMap<String, Class<? extends CoreStorageObject>>();
    private final AtomicBoolean hasBeenInitialized = new AtomicBoolean();

    private DataHelper() {
        super();
    }

    private FocusSqlHelper getDatabaseType(String objectClassName) throws CoreStorageUnknownClassException {
        //Check which database contains class
        String databaseName = classNameToDatabaseNameMap.get (objectClassName);
        if (databaseName == null) {
            throw new CoreStorageUnknownClassException (objectClassName);
        }

        // Any database name other than exactly "private" routes to the shared database, including
        // misspellings.
        return databaseName.equals("private") ? privateDatabaseHelper : sharedDatabaseHelper;
    }
    public static DataHelper getInstance() {
        DataHelper dataHelper = SingletonHolder.instance;
        // Returns the instance whether or not it is initialized. Before initialize succeeds the
        // database helpers are null and every storage call will throw.
        if (!dataHelper.hasBeenInitialized.get()) {
        }
        return dataHelper;
    }

    /**
     * Retrieve table name that the class is stored in
     * @param objectClass The class to map
     * @return The table name that contains the class
     * @throws CoreStorageUnknownClassException
     */
    private String getTableName(Class<? extends CoreStorageObject> objectClass) throws CoreStorageUnknownClassException {
        // This is a linear scan over all registered classes. The key returned is the registered
        // class name, which is also used as the table name.
        for (String tableName : classNameToClassMap.keySet()) {
            if (classNameToClassMap.get(tableName).equals(objectClass)) {
                return tableName;
            }
        }
        throw new CoreStorageUnknownClassException (objectClass.getName());
    }

    /**
     * Synchronized with the flag checked inside, so concurrent initialize calls load classes only
     * once.
     */
    private synchronized void init(final Context applicationContext) throws IOException, NoSuchMethodException {
        if (!hasBeenInitialized.get()) {
            final HashMap<String, String> privateClasses = new HashMap<String, String> ();
            final HashMap<String, String> sharedClasses = new HashMap<String, String> ();

            this.applicationContext = applicationContext;

            //Load data object classes and split them between the private and shared databases
            loadDataObjectClasses(privateClasses, sharedClasses);
            // The metadata provider is registered before the databases are created, presumably
            // because FocusSqlHelper serializes through SerializationManager and needs the
            // per-class types loaded above.
            SerializationManager.getInstance().setMetaDataProvider(this);
            try {
                // The private and shared databases are built only after every class has been
                // sorted into one of them. Both use schema version 5, so raising it in one place
                // without the other splits them.
                privateDatabaseHelper = new FocusSqlHelper(applicationContext, "private", 5, privateClasses);
                sharedDatabaseHelper = new FocusSqlHelper(applicationContext, "shared", 5, sharedClasses);
                // The flag is set only after both helpers exist. If FocusSqlHelper throws
                // IllegalStateException the flag stays false, so a later initialize call retries
                // the whole load and re-registers every class into the maps.
                hasBeenInitialized.set(true);
            } catch (IllegalStateException e) {
            }
        }
    }

    public static void initialize(final Context context) throws CoreStorageInitializationException {
        // From API 23 (Marshmallow) storage permissions are granted at runtime, so initialization
        // refuses to start if either read or write external storage is still denied.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List insufficientPermissions = PackageUtils.checkPermissionsDenied(context,
                    PackageUtils.Permissions.WRITE_EXTERNAL_STORAGE,
                    PackageUtils.Permissions.READ_EXTERNAL_STORAGE);
            if (!CollectionUtils.isEmpty(insufficientPermissions) && insufficientPermissions.size() > 0) {
                throw new CoreStorageInitializationException(new IllegalStateException("Insufficient permissions, please ensure the following permissions: " + insufficientPermissions + " are granted by user"));
            }
        }
        try {
            getInstance().init(context);
        } catch (NoSuchMethodException nsme) {
            throw new CoreStorageInitializationException(nsme);
        } catch (IOException ioe) {
            throw new CoreStorageInitializationException(ioe);
        }
    }

    /**
     * When clearAllCaches is true the databaseHelper argument is ignored and may be null.
     */
    private void initiateCleanCycle(boolean clearAllCaches, FocusSqlHelper databaseHelper) {
        if (clearAllCaches) {
            privateDatabaseHelper.vacuumDatabase ();
            sharedDatabaseHelper.vacuumDatabase ();
        } else {
            databaseHelper.vacuumDatabase ();
        }
    }

    public static boolean isInitialized() {
        return getInstance().hasBeenInitialized.get();
    }

    @SuppressWarnings("unchecked")
    private void loadClass(Class<?> objectClass, FocusDataObject focusDataObjectAnnotation, Map<String, String> privateClasses, Map<String, String> sharedClasses) throws NoSuchMethodException {
        //Retrieve class name via focus data type annotation
        String className = FocusDataObjectAnnotationLoader.getClassName((Class<? extends CoreStorageObject>)objectClass, focusDataObjectAnnotation);
        // Later registrations with the same class name overwrite earlier ones in every map.
        classNameToClassMap.put(className, (Class<? extends CoreStorageObject>)objectClass);

        //Retrieve array of fields for the class
        Field[] fields = objectClass.getDeclaredFields ();

        //Retrieve the key (id) field name from a class
        String primaryKeyName = PrimaryKeyAnnotationLoader.getPrimaryKey (fields);
        classNameToPrimaryKeyFieldNameMap.put (className, primaryKeyName);

        //Get all relevant data methods (setters, getters)
        loadMethods((Class<? extends CoreStorageObject>)objectClass, fields, className);

        //Register database for the object class (either the private or the shared database)
        String databaseName = focusDataObjectAnnotation.database();
        classNameToDatabaseNameMap.put(className, databaseName);
        classNameToSerializationTypeMap.put(className, FocusDataObjectAnnotationLoader.getSerializationType(focusDataObjectAnnotation));
        (databaseName.equals("private") ? privateClasses : sharedClasses).put (className, primaryKeyName);
    }

    @SuppressWarnings("unchecked")
    private void loadDataObjectClasses(Map<String, String> privateClasses, Map<String, String> sharedClasses) throws IOException, NoSuchMethodException {
        //Retrieve all data object classes in the configured packages
        for (Class<?> dataObjectClass : new FocusClassLoader<CoreStorageObject>().find(GeneratedSettings.packageNamesToScan, applicationContext)) {
            FocusDataObject focusDataObjectAnnotation = (FocusDataObject)dataObjectClass.getAnnotation(FocusDataObject.class);
            // Classes found by the scan without @FocusDataObject are skipped silently.
            if (focusDataObjectAnnotation != null) {
                loadClass(dataObjectClass, focusDataObjectAnnotation, privateClasses, sharedClasses);
            }
        }
    }

    /**
     * Registers all getter and setter methods for fields into maps
     * @param objectClass The data object class
     * @param fields The data object fields
     * @param className The data object class name
     * @throws NoSuchMethodException
     */
    private void loadMethods(Class<? extends CoreStorageObject> objectClass, Field[] fields, String className) throws NoSuchMethodException {

        final Map<String, Method> propertyNameToGetterMethodMap = new HashMap<String, Method> ();
        final Map<String, Method> propertyNameToSetterMethodMap = new HashMap<String, Method> ();

        //Go through all fields in the class and create a mapping between field (property) name and its data methods
        for (Field field : fields) {
            // Every declared field, including static and synthetic ones, needs accessors unless it
            // carries @Ignore.
            Ignore ignoreAnnotation = field.getAnnotation(Ignore.class);
            //Checks if there is no "ignore" annotation for the property (field)
            if (ignoreAnnotation == null) {
                String propertyName = field.getName();
                //Construct getter method name according to field name convention
                String getterMethodName = "get" + propertyName.substring(0, 1).toUpperCase() + propertyName.substring(1);

                // getDeclaredMethod throws NoSuchMethodException rather than returning null, so a
                // missing accessor aborts initialization there. It also finds only methods
                // declared on this class, not inherited ones.
                Method getterMethod = objectClass.getDeclaredMethod (getterMethodName);

                //Check if we managed finding the getter method
                if (getterMethod != null) {
                    propertyNameToGetterMethodMap.put(propertyName, getterMethod);
                } else {
                    throw new NoSuchMethodException ("Getter for property " + propertyName + " not implemented in class " + objectClass);
                }

                ///Construct setter method name according to field name convention
                String setterMethodName = "set" + propertyName.substring(0, 1).toUpperCase() + propertyName.substring(1);
                // The setter must take exactly the field's declared type. A setter with a boxed or
                // wider parameter is not found.
                Method setterMethod = objectClass.getDeclaredMethod(setterMethodName, field.getType());
                //Check if we managed finding the setter method
                if (setterMethod != null) {
                    propertyNameToSetterMethodMap.put(propertyName, setterMethod);
                } else {
                    throw new NoSuchMethodException ("Getter for property " + propertyName + " not implemented in class " + objectClass);
                }
            }
        }

        //Map class name to setter and getter methods
        classNameToPropertyNameToGetterMethodMap.put (className, propertyNameToGetterMethodMap);
        classNameToPropertyNameToSetterMethodMap.put (className, propertyNameToSetterMethodMap);

    }

    /**
     * Retrieve data object from local data object type and its key
     * @param objectClass The object class
     * @param key The data object key
     * @param <T> The object class
     * @return The data object (by its id value and type), null in case we couldn't find such object
     * @throws SerializationException
     * @throws CoreStorageUnknownClassException
     */
    @SuppressWarnings("unchecked")
    public <T extends CoreStorageObject> T get(Class<T> objectClass, String key) throws SerializationException, CoreStorageUnknownClassException {
        //Iterate over data object class in our map
        for (String className : classNameToClassMap.keySet()) {
            if (classNameToClassMap.get(className).equals(objectClass)) {
                //Found the class mapped to the class name that represents the table (data object)
                return (T) get (className, key);
            }
        }

        throw new CoreStorageUnknownClassException (objectClass.getName());
    }


    /**
     * Retrieve data object from local storage using its key and object class name
     *
     * @param objectClassName The data object class name
     * @param key The data object Key
     * @return The data object (by it's id value and type), null in case we couldn't find such object
     * @throws SerializationException
     * @throws CoreStorageUnknownClassException
     */
    public CoreStorageObject get(final String objectClassName, final String key) throws SerializationException, CoreStorageUnknownClassException {
        //Extract the database accessor to extract the data as the proper type
        FocusSqlHelper dbHelper = getDatabaseType(objectClassName);

        // getDatabaseType never returns null once initialized. It is null only before init, when
        // the helpers are not yet created.
        if (dbHelper == null) {
            throw new CoreStorageUnknownClassException (objectClassName);
        }
        return dbHelper.get(key, objectClassName);
    }

    /**
     * Get list of all temporary storaged packages for an application
     *
     * @param objectClass The storaged temporary storage object type
     * @param <T> The class type to return packages as
     * @return List of all temporary storaged packages for an application
     * @throws CoreStorageUnknownClassException
     * @see #getAll(Class, int, int)
     */
    @SuppressWarnings("unchecked")
    @Deprecated
    public <T extends CoreStorageObject> List<T> getAll(final Class<T> objectClass) throws CoreStorageUnknownClassException {
        String objectTableName = getTableName(objectClass);
        FocusSqlHelper dbHelper = getDatabaseType(objectTableName);
        return (List<T>)(List)dbHelper.getAll(objectTableName);
    }

    /**
     * Get list of all temporary storage packages for an application
     *
     * @param objectClass The storage temporary storage object type
     * @param startPosition The index to start get objects from
     * @param limit The max number of object to retrieve starting from the startPosition index
     * @param <T> The class type to return packages as
     * @return List of all temporary storage packages for an application
     * @throws CoreStorageReadException
     * @throws CoreStorageUnknownClassException
     */
    @SuppressWarnings("unchecked")
    public <T extends CoreStorageObject> List<T> getAll(final Class<T> objectClass, final int startPosition, final int limit) throws CoreStorageReadException, CoreStorageUnknownClassException {
        String objectTableName = getTableName(objectClass);
        FocusSqlHelper dbHelper = getDatabaseType(objectTableName);
        return (List<T>)(List)dbHelper.getAll(objectTableName, startPosition, limit);
    }

    @SuppressWarnings("unchecked")
    @Override
    public Class<?> getClassForObject (Object object) {
        // Looks up by the runtime class's binary name, so it only matches classes whose registered
        // name equals that name.
        return classNameToClassMap.get (object.getClass ().getName ());
    }

    @SuppressWarnings("unchecked")
    @Override
    public Class getClassForTableName (String tableName) {
        return classNameToClassMap.get (tableName);
    }

    /**
     * Get the number of temporary storage package objects
     * @param objectClass The data object class
     * @return The number of locally temporary storage package objects
     * @throws CoreStorageUnknownClassException
     */
    public long getCoreStorageObjectsCount(Class<? extends CoreStorageObject> objectClass) throws CoreStorageUnknownClassException {
        String objectTableName = getTableName(objectClass);
        FocusSqlHelper dbHelper = getDatabaseType(objectTableName);
        return dbHelper.getCount(objectTableName);
    }

    /**
     * Get the primary key field name of a data object class name
     * @param dataObjectClassName The data object class name
     * @return The field name marked as the key property that represents the id of the data object
     */
    public String getKeyFieldName(String dataObjectClassName) {
        return classNameToPrimaryKeyFieldNameMap.get (dataObjectClassName);
    }

    /**
     * Retrieve the current value of an object's key field (by reflection)
     * @param dataObject The data object class
     * @return The key value
     * @throws CoreStorageKeyReadException
     */
    public String getKeyFieldValue(CoreStorageObject dataObject) throws CoreStorageKeyReadException {

        String className = dataObject.getTableName ();

        //Retrieve property getter methods from a class data (reflectively)
        Map<String, Method> propertyGettersMap = getPropertyNameToGetterMethodMap(className);

        // An unregistered class or one with no mapped properties yields null instead of an
        // exception.
        if (!CollectionUtils.isEmpty(propertyGettersMap)) {

            //Retrieve the primary key property name from the data object class
            String primaryKeyPropertyName = classNameToPrimaryKeyFieldNameMap.get (className);

            Method getterMethod = propertyGettersMap.get (primaryKeyPropertyName);

            if (getterMethod != null) {
                try {
                    //Execute getter method on data object to retrieve the current value of the primary key field
                    return (String)getterMethod.invoke (dataObject);
                } catch (Exception e) {
                    throw new CoreStorageKeyReadException (e);
                }
            } else {
                //Fall back to the object's own id
                if (primaryKeyPropertyName.equals ("id")) {
                    return ((CoreStorageObject)dataObject).getId();
                }
            }
        }
        return null;
    }

    /**
     * Get key (field name) to getter method map of a data object
     * @param tableName The data object class name
     * @return An instance of Map<String, Method> which maps key field name to a getter method (used via reflection)
     */
    public Map<String, Method> getPropertyNameToGetterMethodMap(String tableName) {
        Map<String, Method> result = classNameToPropertyNameToGetterMethodMap.get(tableName);
        // Returns a new empty map for unknown classes, so callers never receive null and their
        // writes to it are not kept.
        return result != null ? result : new HashMap<String, Method>();
    }

    /**
     * Get key (field name) to setter method map of a data object
     * @param tableName The data object class name
     * @return An instance of Map<String, Method> i.e (String, Method) which maps key field name to a setter method (used via reflection)
     */
    public Map<String, Method> getPropertyNameToSetterMethodMap(String tableName) {
        Map<String, Method> result = classNameToPropertyNameToSetterMethodMap.get(tableName);
        return result != null ? result : new HashMap<String,Method>();
    }

    @Override
    public CoreSerializationType getSerializationType(String className) {
        CoreSerializationType coreSerializationType = classNameToSerializationTypeMap.get(className);
        // Classes annotated for Protostuff fall back to Java object serialization on JRE versions
        // below 7. Other types are returned unchanged, and an unregistered class name gives null.
        if (coreSerializationType == CoreSerializationType.ProtostuffSerialize && BaseContextUtils.getJreVersion() < 7) {
            return CoreSerializationType.JavaObjectSerialize;
        }
        return coreSerializationType;
    }

    /**
     * Vacuum both the private and the shared local databases
     */
    public void initiateCleanCycle() {
        initiateCleanCycle (true, null);
    }

    /**
     * Vacuum a single local database
     * @param isPrivateCache Vacuum the private database if true, otherwise the shared one
     */
    public void initiateCleanCycle(boolean isPrivateCache) {
        initiateCleanCycle (false, isPrivateCache ? privateDatabaseHelper : sharedDatabaseHelper);
    }

    /**
     * Create or update data object in local storage according to its data object class
     * @param dataObject The data object to be created or updated
     * @throws SerializationException
     * @throws CoreStorageKeyReadException
     * @throws CoreStorageUnknownClassException
     * @throws CoreStorageWriteException
     */
    public void put(CoreStorageObject dataObject) throws SerializationException, CoreStorageKeyReadException, CoreStorageUnknownClassException, CoreStorageWriteException {
        FocusSqlHelper dbHelper = getDatabaseType (dataObject.getTableName ());
        dbHelper.upsert (dataObject);
    }

    /**
     * Remove data object from local storage
     * @param dataObject The data object to remove from local storage
     * @return The result of the remove operation on the database
     * @throws CoreStorageKeyReadException
     * @throws CoreStorageUnknownClassException
     */
    public int remove(CoreStorageObject dataObject) throws CoreStorageKeyReadException, CoreStorageUnknownClassException {
        FocusSqlHelper dbHelper = getDatabaseType (dataObject.getTableName ());
        return dbHelper.remove (dataObject);
    }

    /**
     * Remove all data objects of type from local storage
     * @param objectClass The data object type to delete
     * @throws CoreStorageUnknownClassException
     */
    public void removeAll(Class<? extends CoreStorageObject> objectClass) throws CoreStorageUnknownClassException {
        // Long.MAX_VALUE as the cutoff makes every stored object older than it, so all rows of the
        // type are removed and the database is vacuumed.
        removeOlder (objectClass, Long.MAX_VALUE);
    }

    /**
     * Removes all the objects of type objectClass and replace it with the dataObjects in object of objectClass
     *
     * @param objectClass the class of the objects that we will be removed
     * @param dataObjects the objects that will replace all objects of class objectClass
     * @throws SerializationException
     * @throws CoreStorageKeyReadException
     * @throws CoreStorageUnknownClassException
     * @throws CoreStorageWriteException
     */

    public void removeAndSave (Class<? extends CoreStorageObject> objectClass, CoreStorageObject dataObjects) throws SerializationException, CoreStorageKeyReadException, CoreStorageUnknownClassException, CoreStorageWriteException {
        String objectTableName = getTableName(objectClass);
        FocusSqlHelper dbHelper = getDatabaseType(objectTableName);
        dbHelper.removeAndSaveObject(objectTableName, dataObjects);
    }

    /**
     * Remove data objects older than timestamp, then vacuum the database
     * @param objectClass The data object type
     * @param timestamp The timestamp used in the delete operation
     * @throws CoreStorageUnknownClassException
     */
    public void removeOlder(Class<? extends CoreStorageObject> objectClass, long timestamp) throws CoreStorageUnknownClassException {
        String objectTableName = getTableName(objectClass);
        FocusSqlHelper dbHelper = getDatabaseType(objectTableName);
        dbHelper.removeOldObjects(objectTableName, timestamp);
        // Vacuums after every deletion so freed pages are returned to the file system.
        dbHelper.vacuumDatabase();
    }

    /**
     * set the key to the dataObject
     * @param dataObject the object that need to set the key
     * @param keyFieldValue the key
     * @throws CoreStorageKeyWriteException
     */
    public void setKeyFieldValue(CoreStorageObject dataObject, String keyFieldValue) throws CoreStorageKeyWriteException {
        String className = dataObject.getTableName();

        //Retrieve property setter methods from a class data (reflectively)
        Map<String, Method> propertySettersMap = getPropertyNameToSetterMethodMap(className);

        if (!CollectionUtils.isEmpty(propertySettersMap)) {

            //Retrieve the primary key property name from the data object class
            String primaryKeyPropertyName = classNameToPrimaryKeyFieldNameMap.get (className);

            Method setterMethod = propertySettersMap.get(primaryKeyPropertyName);

            //Fall back to the object's own id
            if (setterMethod == null) {
                if (primaryKeyPropertyName.equals ("id")) {
                    ((CoreStorageObject)dataObject).setId(keyFieldValue);
                }
                return;
            }
            try {
                // The key is passed as a String, so a key field of another type makes invoke throw
                // IllegalArgumentException, which is not wrapped.
                setterMethod.invoke(dataObject, keyFieldValue);
            } catch (IllegalAccessException e) {
                throw new CoreStorageKeyWriteException(e);
            } catch (InvocationTargetException e) {
                throw new CoreStorageKeyWriteException(e);
            }
        }
    }

    /**
     * Holder idiom: the JVM creates the single instance lazily and thread-safely on first access.
     */
    private static class SingletonHolder {
        static final DataHelper instance = new DataHelper();
    }
}
