/*
 * Carries the settings of a search: the query text, its parameters, the registry record statuses,
 * nested dynParams lists, a deleted-records flag, a registry-search flag and paging. Every field
 * starts null. setDefaults fills in only the paging and flag fields, and only those still unset.
 */
package kz.lanvaro.synergy.forms.common.object.search;

import java.util.List;

public class ASFSearchParameters {
	private String query;
	private List<String> parameters;
	private List<String> registryRecordStatus;
	private Boolean showDeleted;
	private Boolean searchInRegistry;
	private Integer startRecord;
	private Integer recordsCount;
	private List<List<String>> dynParams;
	
	public ASFSearchParameters() {

	}
	
	/**
	 * Fills startRecord with 0, recordsCount with -1, and both flags with false. Values set
	 * earlier are kept, and calling it again changes nothing. query, parameters,
	 * registryRecordStatus and dynParams stay null if never set.
	 */
	public void setDefaults() {
		if (startRecord == null)
		{
			startRecord = 0;
		}
		
		if (recordsCount == null)
		{
			recordsCount = -1;
		}
		
		if (showDeleted == null)
		{
			showDeleted = false;
		}
		
		if (searchInRegistry == null)
		{
			searchInRegistry = false;
		}
	}
	
	public String getQuery() {
		return query;
	}
	
	public void setQuery(String query) {
		this.query = query;
	}
	
	public List<String> getParameters() {
		return parameters;
	}
	
	public void setParameters(List<String> parameters) {
		this.parameters = parameters;
	}
	
	/**
	 * Returns the Boolean wrapper, so before setDefaults it may be null. Unboxing it in a
	 * condition would then throw a NullPointerException.
	 */
	public Boolean isShowDeleted() {
		return showDeleted;
	}
	
	public void setShowDeleted(Boolean showDeleted) {
		this.showDeleted = showDeleted;
	}
	
	public Boolean isSearchInRegistry() {
		return searchInRegistry;
	}
	
	public void setSearchInRegistry(Boolean searchInRegistry) {
		this.searchInRegistry = searchInRegistry;
	}
	
	public Integer getStartRecord() {
		return startRecord;
	}
	
	public void setStartRecord(Integer startRecord) {
		this.startRecord = startRecord;
	}
	
	public Integer getRecordsCount() {
		return recordsCount;
	}
	
	public void setRecordsCount(Integer recordsCount) {
		this.recordsCount = recordsCount;
	}

	public List<String> getRegistryRecordStatus() {
		return registryRecordStatus;
	}

	public void setRegistryRecordStatus(List<String> registryRecordStatus) {
		this.registryRecordStatus = registryRecordStatus;
	}

	public List<List<String>> getDynParams() {
		return dynParams;
	}

	public void setDynParams(List<List<String>> dynParams) {
		this.dynParams = dynParams;
	}
}
