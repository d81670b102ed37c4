package com.zennoza.android.sdk.data.core;

import com.zennoza.android.sdk.common.internal.serialize.ICoreDataSerializable;
import com.zennoza.android.sdk.common.internal.serialize.exceptions.SerializationException;
import com.zennoza.android.sdk.data.DataHelper;
import com.zennoza.android.sdk.data.annotations.FocusDataObjectAnnotationLoader;
import com.zennoza.android.sdk.data.exceptions.CoreStorageKeyReadException;
import com.zennoza.android.sdk.data.exceptions.CoreStorageKeyWriteException;
import com.zennoza.android.sdk.data.exceptions.CoreStorageObjectDeleteException;
import com.zennoza.android.sdk.data.exceptions.CoreStorageObjectSaveException;
import com.zennoza.android.sdk.data.exceptions.CoreStorageUnknownClassException;
import com.zennoza.android.sdk.data.exceptions.CoreStorageWriteException;

import java.lang.reflect.Method;
import java.util.Map;
import java.util.UUID;

import lombok.SneakyThrows;

public abstract class CoreStorageObject implements ICoreDataSerializable {

	private static final long serialVersionUID = 4083464194133598418L;

	private transient String tableName;
	private transient String id;
	private final transient long timestamp;

	protected CoreStorageObject() {
		long now = System.currentTimeMillis();
		this.id = "CSO_" + now + "_" + UUID.randomUUID(); //Id derived from the creation time plus a random unique part
		this.timestamp = now;
		
		this.loadMetaData();
	}
	
	public int delete() throws CoreStorageObjectDeleteException {
		try {
			return DataHelper.getInstance().remove(this);
		} catch (CoreStorageKeyReadException | CoreStorageUnknownClassException e) {
			throw new CoreStorageObjectDeleteException(e);
		}
	}
	
	public String getId() {
		return this.id;
	}

	public String getKeyFieldName() {
		return DataHelper.getInstance().getKeyFieldName(this.tableName);
	}

	public String getKeyFieldValue() throws CoreStorageKeyReadException {
		return DataHelper.getInstance().getKeyFieldValue(this);
	}

	public Map<String, Method> getPropertyNameToGetterMethodMap() {
		return DataHelper.getInstance().getPropertyNameToGetterMethodMap(this.tableName);
	}
	
	public String getTableName() {
		return this.tableName;
	}
	
	public long getTimestamp() {
		return this.timestamp;
	}

	public void loadMetaData() {
		this.tableName = FocusDataObjectAnnotationLoader.getClassName(this.getClass());
	}
	
	/**
	 * Save this object through the DataHelper, if it has been initialized.
	 * Saving again with the same key field value overwrites the stored row.
	 */
	@SneakyThrows
	public void save() {
		try {
			if (DataHelper.isInitialized())
				DataHelper.getInstance().put(this);
		} catch (CoreStorageKeyReadException | SerializationException | CoreStorageUnknownClassException | CoreStorageWriteException e) {
			throw new CoreStorageObjectSaveException(e);
		}
	}
	
	public void setId(String id) {
		this.id = id;
	}

	public void setKeyFieldValue(String value) throws CoreStorageKeyWriteException {
		DataHelper.getInstance().setKeyFieldValue(this, value);
	}

}
