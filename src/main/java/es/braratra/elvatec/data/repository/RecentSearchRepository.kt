package es.braratra.elvatec.data.repository

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations

import es.braratra.elvatec.data.SearchTerm
import es.braratra.elvatec.data.roomDB.QuaravoDatabase
import es.braratra.elvatec.data.roomDB.dao.RecentSearchDAO
import es.braratra.elvatec.data.roomDB.entity.RecentSearchDBO

import java.util.Date

import kotlin.concurrent.thread

class RecentSearchRepository(context: Context) {

    private val recentSearchDAO: RecentSearchDAO
    private val recentSearchLiveData: LiveData<List<SearchTerm>>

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
                val s = SearchTerm()
                // Every term read back gets sourceData 0, whatever its first source was.
                s.sourceData = 0
                s.setTermSearch(dbo.searchTerm)
                list.add(s)
            }
            return list
        }
    }

    fun insert(searchTerm: SearchTerm) {
        // Each write starts its own thread, so inserts, deletes and clears may finish in any
        // order. A clear called after an insert can run first.
        thread {
            // The date is taken when the thread runs, not when insert() is called.
            val s = RecentSearchDBO(searchTerm.getTermSearch(), Date())
            recentSearchDAO.insert(s)
        }
    }

    fun getRecentSearchs(): LiveData<List<SearchTerm>> {
        return recentSearchLiveData
    }

    fun clear() {
        thread {
            recentSearchDAO.deleteAll()
        }
    }

    fun delete(searchTerm: SearchTerm) {
        thread {
            recentSearchDAO.delete(searchTerm.getTermSearch())
        }
    }
}
