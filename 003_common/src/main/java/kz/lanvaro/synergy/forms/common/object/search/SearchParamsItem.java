/*
 * A Serializable set of search and sort settings kept in public fields. All the lists start empty,
 * so callers can add to them without null checks. searchType is a plain String and stays null
 * until assigned.
 */
package kz.lanvaro.synergy.forms.common.object.search;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SearchParamsItem implements Serializable {
        public List<String> formUUIDs = new ArrayList<String>();
        public List<String> formCodes = new ArrayList<String>();
        public List<String> searchItems = new ArrayList<String>();
        public List<String> searchFields = new ArrayList<String>();
        public List<String> sortFields = new ArrayList<String>();
        public List<String> sortDirection = new ArrayList<String>();
        public List<String> sortType = new ArrayList<String>();
        public String searchType;
        
        /**
         * The constant names are lowercase, so for example SortDirection.asc.name() gives "asc".
         */
        public enum SearchType {
            exact, partial
        }
        
        public enum SortType {
            string, decimal
        }
        
        public enum SortDirection {
            asc, desc
        }
    }
