package kz.lanvaro.util.index.elastic;

import java.util.ArrayList;
import java.util.List;

import kz.lanvaro.util.index.elastic.bulk.BulkIndexResult;
import kz.lanvaro.util.index.elastic.bulk.BulkResult;

/**
 * Вспомогательный класс. <br>
 * Можно получить список ключей записей, bulk-запрос по которым завершился ошибкой es_rejected_execution_exception. <br>
 * Есть возможность проверки наличия иных ошибок.<br>
 * 
 */
public class EsRejectedUtil {

    /**
     * Вспомогательный метод. <br>
     * По результату bulk-запроса выстраивает список ключей записей, 
     * bulk-запрос по которым завершился ошибкой 'EsRejectedException'. <br>
     * @param result Результат bulk-запроса.
     * @return Cписок ключей записей, bulk-запрос по которым завершился ошибкой.
     */
    public static List<String> getRejectedItems(BulkResult result) {
        // Only rejected-execution errors are listed, so a batch failing for other reasons can give
        // an empty list; check hasNotRejectedErrors separately.
        List<String> rejectedIDs = new ArrayList<>();
        for (BulkIndexResult index : result.getItems()) {
            // getIndex() is called without a null check, so an item lacking it throws
            // NullPointerException. Items without an error are skipped.
            if (index.getIndex().getError() != null && index.getIndex().getError().isEsRejectedExecutionException()) {
                rejectedIDs.add(index.getIndex().getId());
            }
        }
        return rejectedIDs;
    }

    /**
     * Вспомогательный метод. <br>
     * Есть возможность проверки о наличии иных ошибок, отличных от 'EsRejectedException'.
     * По результату bulk-запроса проверяется, что bulk-запрос завершился иной ошибкой. <br>
     * Случаи, когда не rejected error, но имеется ошибка - прочие. <br>
     * @param result Результат bulk-запроса.
     * @return Наличие иных ошибок, отличных от 'EsRejectedException'.
     */
    public static boolean hasNotRejectedErrors(BulkResult result) {
        // Stops at the first other error. A batch that is error-free or holds only rejections
        // gives false.
        for (BulkIndexResult index : result.getItems()) {
            if (index.getIndex().getError() != null
                    && !index.getIndex().getError().isEsRejectedExecutionException()) {
                return true;
            }
        }
        return false;
    }
}
