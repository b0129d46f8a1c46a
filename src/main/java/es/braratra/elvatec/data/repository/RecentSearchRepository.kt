package es.braratra.elvatec.data.repository

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations

import es.braratra.elvatec.data.SearchTerm
import es.braratra.elvatec.data.roomDB.QuaravoDatabase
import es.braratra.elvatec.data.roomDB.dao.RecentSearchDAO
import es.braratra.elvatec.data.roomDB.entity.RecentSearchDBO

import java.util.Date

import java.util.concurrent.Executors

class RecentSearchRepository(context: Context) {

    private val recentSearchDAO: RecentSearchDAO
    private val recentSearchLiveData: LiveData<List<SearchTerm>>

    private companion object {
        // One shared thread runs every write, in the order the writes were asked for.
        private val writeExecutor = Executors.newSingleThreadExecutor()
    }

    init {
        recentSearchDAO = QuaravoDatabase.getInstance(context).recentSearchDAO()
        // The limit here is a fixed 5, not a configured count.
        val ldDBO = recentSearchDAO.getAll(5)
        recentSearchLiveData = Transformations.map(ldDBO) { t -> RecentSearchMapper.convertToSearchTerm(t!!) }
    }

    object RecentSearchMapper {
        fun convertToSearchTerm(recentSearchDBOList: List<RecentSearchDBO>): List<SearchTerm> {
            val list = ArrayList<SearchTerm>()
            for (dbo in recentSearchDBOList) {
                val searchTerm = SearchTerm()
                // Every term read back gets sourceData 0, whatever its first source was.
                searchTerm.sourceData = 0
                searchTerm.setTermSearch(dbo.searchTerm)
                list.add(searchTerm)
            }
            return list
        }
    }

    fun insert(searchTerm: SearchTerm) {
        // Writes go through one shared thread, so inserts, deletes and clears run in the
        // order they were called.
        writeExecutor.execute {
            // The date is taken when the task runs, not when insert() is called.
            recentSearchDAO.insert(RecentSearchDBO(searchTerm.getTermSearch(), Date()))
        }
    }

    fun getRecentSearchs(): LiveData<List<SearchTerm>> {
        return recentSearchLiveData
    }

    fun clear() {
        writeExecutor.execute {
            recentSearchDAO.deleteAll()
        }
    }

    fun delete(searchTerm: SearchTerm) {
        writeExecutor.execute {
            recentSearchDAO.delete(searchTerm.getTermSearch())
        }
    }
}
