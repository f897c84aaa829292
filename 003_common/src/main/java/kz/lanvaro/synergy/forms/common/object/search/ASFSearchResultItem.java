/*
 * One search hit: a data UUID, an optional document ID and an optional registry record status.
 * Equality and hashing use only dataUUID and documentID, so items that differ only in status count
 * as equal. toString renders the item through JsonUtil.toJSON.
 */
package kz.lanvaro.synergy.forms.common.object.search;

import kz.lanvaro.synergy.forms.common.util.JsonUtil;

import org.codehaus.jackson.map.annotate.JsonSerialize;

public class ASFSearchResultItem {
	private String dataUUID;
	/**
	 * The annotation tells Jackson to omit this field when it is null; dataUUID carries no such
	 * annotation.
	 */
	@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
	private String documentID;
	@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
	private String registryRecordStatus;
	
	public ASFSearchResultItem(String dataUUID) {
		this.dataUUID = dataUUID;
	}
	
	public void setDataUUID(String dataUUID) {
		this.dataUUID = dataUUID;
	}
	
	public void setDocumentID(String documentID) {
		this.documentID = documentID;
	}
	
	public String getDataUUID() {
		return dataUUID;
	}
	
	public String getDocumentID() {
		return documentID;
	}

	public String getRegistryRecordStatus() {
		return registryRecordStatus;
	}

	public void setRegistryRecordStatus(String registryRecordStatus) {
		this.registryRecordStatus = registryRecordStatus;
	}
	
	@Override
	public boolean equals(final Object o) {
		if(o == null) {
			return false;
		}
		
		if(o == this) return true;
		
		// Comparing classes exactly means a subclass instance never equals a plain
		// ASFSearchResultItem.
		if(o.getClass() != getClass()) {
			return false;
		}
		
		ASFSearchResultItem res = (ASFSearchResultItem) o;
		
		if(dataUUID == null) {
			if(res.dataUUID != null) {
				return false;
			}
		} else if(!dataUUID.equals(res.dataUUID)) {
			return false;
		}
		
		if(documentID == null) {
			if(res.documentID != null) {
				return false;
			}
		} else if(!documentID.equals(res.documentID)) {
			return false;
		}
		
		return true;
	}
	
	@Override
	public int hashCode() {
		// With both fields null the result is (37 * 17 + 0) * 17 + 0 = 10693. int overflow wraps
		// silently, which is harmless for a hash.
		int m = 17;
		int res = 37;
		
		res = res * m + (dataUUID == null ? 0 : dataUUID.hashCode());
		res = res * m + (documentID == null ? 0 : documentID.hashCode());
		
		return res;
	}
	
	@Override
	public String toString() {
		return JsonUtil.toJSON(this);
	}
}
